/* Stand-in for the host program's plugin interface: the methods that the host calls on a plugin. */
package com.valbevan.fusionreactor.plugin;

import java.util.List;
import java.util.Map;

public interface IPlugin {
	String getName();

	String getVendor();

	String getId();

	int getMajorVersion();

	int getMinorVersion();

	int getMicroVersion();

	void init(IPluginPlatform platform);

	List configure(Map configuredElements);

	boolean isConfigurable();

	List getUxPluginConfigurationElements();

	void destroy();
}
