package com.valbevan.fusionreactor.plugin.jrun.util;

import jrunx.kernel.JRun;
import jrunx.logger.LogEventHandler;

/**
 * Access to the running JRun server.
 */
public class JRunUtils {

	/**
	 * Adds the handler to JRun's logger, which hands it every event logged from then on.
	 */
	public static void addFusionReactorJRunLogEventHandler(LogEventHandler handler) {
		JRun.getLogger().addHandler(handler);
	}
}
