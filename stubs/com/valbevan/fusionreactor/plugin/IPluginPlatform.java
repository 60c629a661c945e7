/* Stand-in for the host program's side that a plugin is given in init: its log. */
package com.valbevan.fusionreactor.plugin;

import java.util.logging.Level;

public interface IPluginPlatform {
	void log(Level level, String message);
}
