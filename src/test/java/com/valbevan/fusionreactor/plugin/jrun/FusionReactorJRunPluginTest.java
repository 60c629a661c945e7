/*
 * Tests the plugin the way the component builds it and the host starts it. Each test gets a plugin
 * with default settings and a store that the test controls. The platform log is captured in
 * memory, and copied JRun events are read back from a temporary folder. The tests change
 * `settings` directly and expect the plugin to see each change without calling configure.
 */
package com.valbevan.fusionreactor.plugin.jrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valbevan.fusionreactor.plugin.cfg.BooleanConfigurationElement;
import com.valbevan.fusionreactor.plugin.cfg.ConfigurationSectionHeaderElement;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.List;

import jrunx.kernel.JRun;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The plugin built as the component builds it and started as the host starts it.
 */
public class FusionReactorJRunPluginTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final List platformLog = new ArrayList();
	private final List stored = new ArrayList();
	private boolean failStore;
	private FusionReactorJRunPlugin plugin;
	private Dictionary settings;

	@Before
	public void startPlugin() {
		// The property is set before the plugin exists, so the stub's log file lands in this
		// test's temporary folder, where `copied()` looks for it.
		System.setProperty("fr.log.dir", folder.getRoot().getPath());
		plugin = new FusionReactorJRunPlugin();
		// This stands in for the component's store: while `failStore` is set it throws, otherwise
		// it records each dictionary that configure hands it.
		plugin.setConfigurationUpdater(dictionary -> {
			if (failStore)
				throw new IOException("store failed");
			stored.add(dictionary);
		});
		settings = plugin.getDefaultPluginConfiguration();
		plugin.getConfigurationManager().setPluginConfiguration(settings);
		// The test expects init to report "Starting" as the first platform message.
		plugin.init((level, message) -> platformLog.add(message));
	}

	private List copied() throws IOException {
		File file = new File(folder.getRoot(), FusionReactorJRunPlugin.JRUN_EVENT_LOG_FILENAME + ".log");
		// A missing file means nothing was copied, so it reads as zero lines rather than an error.
		return file.exists() ? Files.readAllLines(file.toPath()) : Collections.EMPTY_LIST;
	}

	@Test
	public void copiesJRunEventsWhileEventLogIsTrueInAnyCase() throws IOException {
		// The default value "true" copies "server started". "TRUE" copies "mixed case", since case
		// is ignored. "yes" is not true, so "dropped" is not written.
		assertEquals(Collections.singletonList("Starting"), platformLog);
		JRun.getLogger().log("info", "server started");
		settings.put("log.eventlog", "TRUE");
		JRun.getLogger().log("error", "mixed case");
		settings.put("log.eventlog", "yes");
		JRun.getLogger().log("info", "dropped");
		List lines = copied();
		assertEquals(2, lines.size());
		// The copied line starts with the date, so it is the handler's default format with nothing
		// in front of it.
		assertTrue(((String) lines.get(0)).matches("\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d info server started"));
		assertTrue(((String) lines.get(1)).endsWith(" error mixed case"));
	}

	@Test
	public void settingsPageShowsStoredValueAndMissingKeyAsEnabled() {
		settings.put("log.eventlog", "false");
		List page = plugin.getUxPluginConfigurationElements();
		assertEquals("JRun Plugin Configuration", ((ConfigurationSectionHeaderElement) page.get(0)).getTitle());
		BooleanConfigurationElement element = (BooleanConfigurationElement) page.get(1);
		assertEquals("log.eventlog", element.getKey());
		assertFalse(element.getValue());
		// The key is removed entirely, and the test expects that to show as enabled.
		settings.remove("log.eventlog");
		assertTrue(((BooleanConfigurationElement) plugin.getUxPluginConfigurationElements().get(1)).getValue());
	}

	@Test
	public void configureStoresMergedSettingsAndAppliesThemWhenStoreFails() {
		settings.put("other", "kept");
		// The new value is merged into the existing settings, so "other" is expected to survive in
		// what is stored.
		plugin.configure(Collections.singletonMap("log.eventlog", "false"));
		assertEquals("kept", ((Dictionary) stored.get(0)).get("other"));
		assertEquals("false", ((Dictionary) stored.get(0)).get("log.eventlog"));
		failStore = true;
		plugin.configure(Collections.singletonMap("log.eventlog", "true"));
		// The store throws here, yet the test expects the new value to be in effect.
		assertEquals("true", plugin.getPluginConfigurationValue("log.eventlog"));
	}

	@Test
	public void destroyStopsCopying() throws IOException {
		plugin.destroy();
		// The test expects destroy to log "Stopping" after the "Starting" message from init.
		assertEquals("Stopping", platformLog.get(1));
		JRun.getLogger().log("info", "after stop");
		assertEquals(0, copied().size());
	}

	@Test
	public void configurationValueIsNullWithoutConfiguration() {
		assertEquals("true", plugin.getPluginConfigurationValue("log.eventlog"));
		// A plugin given no configuration is expected to answer null rather than a default.
		assertNull(new FusionReactorJRunPlugin().getPluginConfigurationValue("log.eventlog"));
	}
}
