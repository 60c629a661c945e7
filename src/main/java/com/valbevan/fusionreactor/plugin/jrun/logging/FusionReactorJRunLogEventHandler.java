package com.valbevan.fusionreactor.plugin.jrun.logging;

import com.valbevan.fusionreactor.api.FRAPI;
import com.valbevan.fusionreactor.plugin.jrun.FusionReactorJRunPlugin;
import com.valbevan.fusionreactor.plugin.jrun.configuration.ConfigurationManager;

import java.util.Properties;

import jrunx.logger.LogEvent;
import jrunx.logger.LogEventHandler;

/**
 * 
 * This class provides a LogEventHandler that forwards JRun log events to FusionReactor
 * when event logging is enabled in the plugin configuration.
 *  
 */
public class FusionReactorJRunLogEventHandler extends LogEventHandler implements FusionReactorJRunLogEventHandlerMBean {

	/*
	 * Used by the Java serialization API
	 */
	private static final long serialVersionUID = 1L;
	
	// a reference to the parent plugin
	private FusionReactorJRunPlugin fusionReactorJRunPlugin = null;

	/**
	 * A null plugin is allowed; events are then dropped until setPlugin supplies one.
	 */
	public FusionReactorJRunLogEventHandler(FusionReactorJRunPlugin fusionReactorJRunPlugin) {
		this.fusionReactorJRunPlugin = fusionReactorJRunPlugin;
	}
	
	// ignore anything that gets set on the filter
	public void init(Properties props) {}

	/**
	 * @param event the log event
	 */
	public synchronized boolean logEvent(LogEvent event) {
		
		try {
			if (this.fusionReactorJRunPlugin != null) {
				// The setting is read on every event, so changing it takes effect without
				// re-creating the handler. A missing value throws here and is swallowed below.
				String eventlog = (String) this.fusionReactorJRunPlugin.getConfigurationManager().getPluginConfiguration().get(ConfigurationManager.JRUN_EVENT_LOGGING);
				// Only "true" in any letter case enables forwarding; any other value drops the
				// event.
				if (eventlog.equalsIgnoreCase("true")){
					// send the event to FusionReactor directly
					FRAPI.getInstance().log(FusionReactorJRunPlugin.JRUN_EVENT_LOG_FILENAME, null, event.getFormattedMessage(getFormat()));
				}
			}
		} catch (Exception e) {
			// catch everything here, logging must never throw back into the caller
		}
		
		return true;
	}
	
	/**
	 * Nothing is buffered, so there is nothing to flush.
	 */
	public void flush() {
	}

	/**
	 * Sets a reference to the FusionReactorJRunPlugin.
	 * @param fusionReactorJRunPlugin The FusionReactorJRunPlugin
	 */
	@Override
	public void setPlugin(FusionReactorJRunPlugin fusionReactorJRunPlugin) {
		this.fusionReactorJRunPlugin = fusionReactorJRunPlugin;
	}
	
}
