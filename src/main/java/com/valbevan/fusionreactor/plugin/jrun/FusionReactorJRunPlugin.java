/*
 * Implements the plugin contract the host platform calls: fixed identity and version values,
 * default settings, lifecycle hooks and configuration pass-through. Configuration must be wired
 * first, because setConfigurationUpdater builds the ConfigurationManager that configure,
 * getUxPluginConfigurationElements and getPluginConfigurationValue delegate to. init starts
 * event-log capture only when the jrunx.kernel.JRun class can be found, and destroy detaches this
 * plugin from the shared handler.
 */
package com.valbevan.fusionreactor.plugin.jrun;

import com.valbevan.fusionreactor.plugin.IPlugin;
import com.valbevan.fusionreactor.plugin.IPluginPlatform;
import com.valbevan.fusionreactor.plugin.PluginException;
import com.valbevan.fusionreactor.plugin.jrun.configuration.ConfigurationManager;
import com.valbevan.fusionreactor.plugin.jrun.configuration.IConfigurationUpdater;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

public class FusionReactorJRunPlugin implements IPlugin {
	private IPluginPlatform platform;
	private ConfigurationManager configurationManager;
	private IConfigurationUpdater updater;

	public final static String JRUN_EVENT_LOG_FILENAME = "fr-jrun-event";
	
	private static final String NAME = "FusionReactor JRun Plugin";
	private static final String VENDOR = "Example Vendor Ltd";
	private static final String ID = "c78c9c70-2574-11e0-ac64-0800200c9a66";
	private static final int MAJOR = 1;
	private static final int MINOR = 0;
	private static final int MICRO = 0;

	public String getName() {
		return NAME;
	}

	public String getVendor() {
		return VENDOR;
	}

	public String getId() {
		return ID;
	}

	public int getMajorVersion() {
		return MAJOR;
	}

	public int getMinorVersion() {
		return MINOR;
	}

	public int getMicroVersion() {
		return MICRO;
	}

	public Dictionary getDefaultPluginConfiguration() {
		Dictionary config = new Hashtable();
		// Event logging defaults to on, stored as the string "true", which the manager later
		// parses with Boolean.valueOf.
		config.put(ConfigurationManager.JRUN_EVENT_LOGGING, "true");
		return config;
	}
	
	public void init(IPluginPlatform platform) {
		this.platform = platform;
		this.platform.log(Level.INFO, "Starting");
		
		// check class availability
		try {
			// Passing false checks that the class can be loaded without initializing it. A missing
			// class throws ClassNotFoundException, which the catch below logs instead of starting
			// event logging.
			Class.forName("jrunx.kernel.JRun", false, this.getClass().getClassLoader());
			FusionReactorJRunLogServiceDeployer.createFusionReactorJRunLogEventLogger(this);
		} catch (Exception e) {
			platform.log(Level.INFO, "An error occurred during while starting: " + e.toString());
		}
	}

	public List configure(Map configuredElements) {
		return configurationManager.configure(configuredElements);
	}

	public boolean isConfigurable() {
		return true;
	}

	public List getUxPluginConfigurationElements() {
		return configurationManager.getUxPluginConfigurationElements();
	}

	public void destroy() {
		try {
			// Null detaches the shared handler from this plugin. A NoClassDefFoundError raised
			// here is ignored, so the stopping message below is still logged.
			FusionReactorJRunLogServiceDeployer.setPlugin(null);
		} catch (NoClassDefFoundError e) {

		}
		if (this.platform != null) {
			this.platform.log(Level.INFO, "Stopping");
		}
	}

	public void setConfigurationUpdater(IConfigurationUpdater updater) {
		this.updater = updater;
		try {
			// If the manager constructor throws, the stack trace is printed and the previous
			// manager, possibly null, is kept.
			setConfigurationManager(new ConfigurationManager(updater));
		} catch (PluginException e) {
			e.printStackTrace();
		}
	}

	public void setConfigurationManager(ConfigurationManager manager) {
		this.configurationManager = manager;
	}

	public ConfigurationManager getConfigurationManager() {
		return this.configurationManager;
	}

	public Object getPluginConfigurationValue(Object key) {
		try {
			// Yields null both when the key is absent and when no manager or dictionary has been
			// set yet.
			return getConfigurationManager().getPluginConfiguration().get(key);
		} catch (NullPointerException npe) {
			return null;
		}
	}

}
