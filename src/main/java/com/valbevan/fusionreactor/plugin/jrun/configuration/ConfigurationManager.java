/*
 * Holds the plugin's settings dictionary, turns it into settings-screen elements and applies edits
 * back to it. The dictionary must be set through setPluginConfiguration or the Dictionary
 * constructor before configure or getUxPluginConfigurationElements runs, since both read it
 * directly. configure copies each incoming entry into the dictionary, then pushes the whole
 * dictionary through the IConfigurationUpdater.
 */
package com.valbevan.fusionreactor.plugin.jrun.configuration;

import com.valbevan.fusionreactor.plugin.PluginException;
import com.valbevan.fusionreactor.plugin.cfg.BooleanConfigurationElement;
import com.valbevan.fusionreactor.plugin.cfg.ConfigurationSectionHeaderElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ConfigurationManager {
	
	private String UX_JRUNPLUGIN_HEADER = "JRun Plugin Configuration";
	private String UX_JRUNPLUGIN_DESC = "This section controls the configuration of the FusionReactor JRun Plugin.";
	
	/**
	 * Settings key for the event logging flag, shared by the plugin defaults and the boolean
	 * screen element.
	 */
	public static final String JRUN_EVENT_LOGGING = "log.eventlog";
	
	private IConfigurationUpdater configUpdater;
	private Dictionary pluginConfiguration;

	public ConfigurationManager(IConfigurationUpdater updater) throws PluginException {
		this.configUpdater = updater;
	}
	
	public ConfigurationManager(final Dictionary dictionary) {
		setPluginConfiguration(dictionary);
	}

	public List getUxPluginConfigurationElements() {
		return doGetUxPluginConfigurationElements();
	}

	public void setPluginConfiguration(final Dictionary configurationElements) {
		pluginConfiguration = configurationElements;
	}

	public Dictionary getPluginConfiguration() {
		return pluginConfiguration;
	}

	public List configure(Map incomingValues) {
		final Iterator set = incomingValues.entrySet().iterator();
		while (set.hasNext()) {
			// Keys and values are cast to String, so any other type throws ClassCastException.
			// Existing entries are overwritten and new keys are added.
			final Map.Entry entry = (Map.Entry) set.next();
			final String key = (String) entry.getKey();
			final String value = (String) entry.getValue();
			this.pluginConfiguration.put(key, value);
		}
		// The dictionary is persisted once, after all entries are applied. An IOException is only
		// printed, so the in-memory values stay changed even when storing fails.
		updateConfiguration();
		
		return null;
	}

	private String[] getKeys(final Dictionary dict) {
		final Vector v = new Vector();
		final Enumeration e = dict.keys();
		while (e.hasMoreElements()) {
			v.add((String) e.nextElement());
		}
		return (String[]) v.toArray(new String[v.size()]);
	}

	private void updateConfiguration() {
		try {
			configUpdater.update(pluginConfiguration);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private List doGetUxPluginConfigurationElements() {

		final List configElements = new ArrayList();
		configElements.add(new ConfigurationSectionHeaderElement(UX_JRUNPLUGIN_HEADER,
				UX_JRUNPLUGIN_DESC));

		String configuredValue = (String) this.pluginConfiguration.get(JRUN_EVENT_LOGGING);
		// A missing value counts as enabled, matching the default. Any text other than "true" in
		// any letter case, for example "yes", counts as disabled.
		boolean transmit = (configuredValue == null ? true : Boolean.valueOf(configuredValue).booleanValue());
		configElements.add(new BooleanConfigurationElement("Create a copy of JRun Event Log Entries", 
				JRUN_EVENT_LOGGING, 
				"When enabled, the JRun plugin will log the JRun server event log entries into its own log file which will be included in the FusionReactor Centralized Log Rotation when it occurs. "
				+ "These logs can also be used by FusionAnalytics to analyze the server. "
				+ "This action does not alter the JRun Log Directory setting.",
				transmit, 
				"Enabled", 
				"Disabled"));
		
		return configElements;
	}
}
