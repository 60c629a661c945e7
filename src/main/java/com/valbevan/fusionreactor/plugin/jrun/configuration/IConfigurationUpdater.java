/*
 * Lets the configuration manager persist a settings dictionary to a backing store.
 */
package com.valbevan.fusionreactor.plugin.jrun.configuration;

import java.io.IOException;
import java.util.Dictionary;

public interface IConfigurationUpdater {
	void update(Dictionary dictionary) throws IOException;
}
