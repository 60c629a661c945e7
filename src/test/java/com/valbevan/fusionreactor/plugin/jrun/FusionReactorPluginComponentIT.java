/*
 * Runs the built bundle inside the host example's framework, with ConfigAdmin keeping its files in
 * a temporary folder. The first test saves a setting in one framework run and checks that a second
 * run on the same folder reads it back. The second test hides JRun's classes from the bundles and
 * expects no plugin service to appear, while defaults are still written.
 */
package com.valbevan.fusionreactor.plugin.jrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valbevan.fusionreactor.host.HostExample;
import com.valbevan.fusionreactor.plugin.IPlugin;
import com.valbevan.fusionreactor.plugin.cfg.BooleanConfigurationElement;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jrunx.kernel.JRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.launch.Framework;

/**
 * The component, activated by SCR in the host example's framework from the bundle just built.
 */
public class FusionReactorPluginComponentIT {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String stored() throws Exception {
		// ConfigAdmin names the file after the plugin class, so this path depends on that class
		// name.
		File file = new File(folder.getRoot(), "com/valbevan/fusionreactor/plugin/jrun/FusionReactorJRunPlugin.config");
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	private void stop(Framework framework) throws Exception {
		framework.stop();
		// A timeout of 0 waits with no limit, so the stored file and the final log message are
		// complete before anything is checked.
		framework.waitForStop(0);
	}

	@Test
	public void storesDefaultsThenLoadsSavedSettingsOnNextStart() throws Exception {
		System.setProperty("fr.log.dir", folder.getRoot().getPath());
		Framework framework = HostExample.start(true, folder.getRoot().getPath());
		IPlugin plugin = HostExample.getPlugin(framework, 10000);
		assertTrue(stored().contains("log.eventlog=\"true\""));
		List platformLog = new ArrayList();
		// SCR only publishes the plugin, so the test calls init itself, as the host does.
		plugin.init((level, message) -> platformLog.add(message));
		JRun.getLogger().log("info", "copied");
		assertTrue(new File(folder.getRoot(), "fr-jrun-event.log").exists());
		plugin.configure(Collections.singletonMap("log.eventlog", "false"));
		stop(framework);
		assertEquals("Stopping", platformLog.get(platformLog.size() - 1));

		// The second start uses the same folder, so the settings saved before the stop are
		// expected to be loaded.
		framework = HostExample.start(true, folder.getRoot().getPath());
		List page = HostExample.getPlugin(framework, 10000).getUxPluginConfigurationElements();
		stop(framework);
		assertFalse(((BooleanConfigurationElement) page.get(1)).getValue());
	}

	@Test
	public void publishesNoPluginWithoutJRun() throws Exception {
		Framework framework = HostExample.start(false, folder.getRoot().getPath());
		IPlugin plugin = HostExample.getPlugin(framework, 2000);
		stop(framework);
		assertNull(plugin);
		// The defaults are stored even though no plugin is published.
		assertTrue(stored().contains("log.eventlog"));
	}
}
