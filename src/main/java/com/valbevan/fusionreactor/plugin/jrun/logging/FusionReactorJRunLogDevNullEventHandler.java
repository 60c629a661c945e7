package com.valbevan.fusionreactor.plugin.jrun.logging;

import com.valbevan.fusionreactor.plugin.jrun.FusionReactorJRunPlugin;

import jrunx.logger.LogEvent;
import jrunx.logger.LogEventHandler;

/**
 * 
 * This class provides an empty LogEventHandler that discards every event.
 *
 */
public class FusionReactorJRunLogDevNullEventHandler extends LogEventHandler implements FusionReactorJRunLogEventHandlerMBean {

	/*
	 * Used by the Java serialization API
	 */
	private static final long serialVersionUID = 1L;
	
	// a reference to the parent plugin
	private FusionReactorJRunPlugin plugin;

	/** 
	 * Returns true regardless of event
	 * @param event - the log event
	 */
	public boolean logEvent(LogEvent event) {
		// Every event is dropped without being written anywhere, and true is returned, the same
		// result the forwarding handler gives.
		return true;
	}

	/**
	 * Sets a reference to the FusionReactorJRunPlugin.
	 * @param plugin The FusionReactorJRunPlugin
	 */
	@Override
	public void setPlugin(FusionReactorJRunPlugin plugin) {
		this.plugin = plugin;
	}
}
