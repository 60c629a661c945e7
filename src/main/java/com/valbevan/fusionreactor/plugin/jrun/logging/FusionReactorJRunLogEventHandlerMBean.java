package com.valbevan.fusionreactor.plugin.jrun.logging;

import com.valbevan.fusionreactor.plugin.jrun.FusionReactorJRunPlugin;

import jrunx.logger.LogEventHandlerMBean;

/**
 * Both handlers implement this, so either can receive the plugin through the same setter.
 */
public interface FusionReactorJRunLogEventHandlerMBean extends LogEventHandlerMBean {
	
	/**
	 * Sets the reference to the FusionReactorJRunPlugin
	 * @param plugin Reference to the FusionReactorJRunPlugin
	 */
	public void setPlugin(FusionReactorJRunPlugin plugin);
}
