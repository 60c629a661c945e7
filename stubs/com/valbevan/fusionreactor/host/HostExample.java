/*
 * Stand-in for the host program, as an example: it starts an embedded Apache Felix framework with
 * the real SCR, ConfigAdmin and Log bundles and the plugin bundle just built (every jar in target/),
 * then does the host's part with the plugin. Arguments: key=value settings to save through
 * configure, and --no-jrun to hide JRun's classes from the bundles. Each line of standard input is
 * logged through JRun's logger as one event.
 */
package com.valbevan.fusionreactor.host;

import com.valbevan.fusionreactor.osgi.pluginservice.IPluginService;
import com.valbevan.fusionreactor.plugin.IPlugin;
import com.valbevan.fusionreactor.plugin.cfg.BooleanConfigurationElement;
import com.valbevan.fusionreactor.plugin.cfg.ConfigurationSectionHeaderElement;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jrunx.kernel.JRun;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.util.tracker.ServiceTracker;

public class HostExample {
	/** The host API packages that the framework exports to bundles. */
	private static final String HOST_PACKAGES = "com.valbevan.fusionreactor.api,com.valbevan.fusionreactor.plugin,"
			+ "com.valbevan.fusionreactor.plugin.cfg,com.valbevan.fusionreactor.osgi.pluginservice";

	/**
	 * Starts the framework and every bundle in target/; ConfigAdmin keeps its settings in
	 * configDir. Bundles see JRun's classes by boot delegation, as in JRun, only when jrun is true.
	 */
	public static Framework start(boolean jrun, String configDir) throws Exception {
		Map config = new HashMap();
		config.put(Constants.FRAMEWORK_STORAGE, "target/felix-cache");
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, HOST_PACKAGES);
		config.put(Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_FRAMEWORK);
		if (jrun)
			config.put(Constants.FRAMEWORK_BOOTDELEGATION, "jrunx.*");
		config.put("felix.cm.dir", new File(configDir).getAbsolutePath());
		Framework framework = new FrameworkFactory().newFramework(config);
		framework.start();
		List bundles = new ArrayList();
		for (File jar : new File("target").listFiles((dir, name) -> name.endsWith(".jar")))
			bundles.add(framework.getBundleContext().installBundle(jar.toURI().toString()));
		for (Iterator i = bundles.iterator(); i.hasNext();)
			((Bundle) i.next()).start();
		return framework;
	}

	/** The plugin published as an IPluginService, or null when none comes within the timeout. */
	public static IPlugin getPlugin(Framework framework, long timeout) throws InterruptedException {
		ServiceTracker tracker = new ServiceTracker(framework.getBundleContext(), IPluginService.class.getName(), null);
		tracker.open();
		IPluginService service = (IPluginService) tracker.waitForService(timeout);
		tracker.close();
		return service == null ? null : service.getPlugin();
	}

	public static void main(String[] args) throws Exception {
		boolean jrun = !Arrays.asList(args).contains("--no-jrun");
		Framework framework = start(jrun, "host/config");
		IPlugin plugin = getPlugin(framework, jrun ? 10000 : 2000);
		if (plugin == null) {
			System.out.println("No plugin service is published: JRun's classes are not visible");
		} else {
			System.out.println(plugin.getName() + " " + plugin.getMajorVersion() + "." + plugin.getMinorVersion() + "."
					+ plugin.getMicroVersion() + ", " + plugin.getVendor() + ", " + plugin.getId());
			plugin.init((level, message) -> System.out.println("[plugin] " + level + " " + message));
			Map settings = new HashMap();
			for (String arg : args) {
				if (arg.contains("="))
					settings.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
			}
			if (!settings.isEmpty())
				plugin.configure(settings);
			for (Iterator i = plugin.getUxPluginConfigurationElements().iterator(); i.hasNext();) {
				Object element = i.next();
				if (element instanceof ConfigurationSectionHeaderElement) {
					System.out.println("== " + ((ConfigurationSectionHeaderElement) element).getTitle() + " ==");
				} else {
					BooleanConfigurationElement setting = (BooleanConfigurationElement) element;
					System.out.println(setting.getLabel() + " (" + setting.getKey() + "): " + setting.getValueLabel());
				}
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			for (String line; (line = in.readLine()) != null;)
				JRun.getLogger().log("info", line);
		}
		framework.stop();
		framework.waitForStop(0);
	}
}
