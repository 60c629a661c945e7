/* Stand-in for the host program's OSGi service through which a bundle hands it a plugin. */
package com.valbevan.fusionreactor.osgi.pluginservice;

import com.valbevan.fusionreactor.plugin.IPlugin;

public interface IPluginService {
	IPlugin getPlugin();
}
