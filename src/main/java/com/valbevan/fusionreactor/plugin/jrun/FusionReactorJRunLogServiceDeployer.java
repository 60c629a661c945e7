/*
 * Keeps one shared log event handler for the plugin in a static field, guarded by the class lock.
 * The first create call builds the handler, stores it and passes it to
 * JRunUtils.addFusionReactorJRunLogEventHandler. Later create calls and setPlugin only point the
 * existing handler at a new plugin or at null. If building or adding fails, a do-nothing handler
 * takes its place, so later setPlugin calls still have a target.
 */
package com.valbevan.fusionreactor.plugin.jrun;

import com.valbevan.fusionreactor.plugin.jrun.logging.FusionReactorJRunLogDevNullEventHandler;
import com.valbevan.fusionreactor.plugin.jrun.logging.FusionReactorJRunLogEventHandler;
import com.valbevan.fusionreactor.plugin.jrun.logging.FusionReactorJRunLogEventHandlerMBean;
import com.valbevan.fusionreactor.plugin.jrun.util.JRunUtils;

/**
 * This class deploys FusionReactorJRunLogEventHandler Class.
 * 
 * 
 */
public class FusionReactorJRunLogServiceDeployer {
	private static FusionReactorJRunLogEventHandlerMBean fusionReactorJRunLogEventHandler;

	public synchronized static void createFusionReactorJRunLogEventLogger(FusionReactorJRunPlugin fusionReactorJRunPlugin) {
		try {
			if (fusionReactorJRunLogEventHandler == null) {
				FusionReactorJRunLogEventHandler fusionReactorJRunLogEventHandlerInstance = new FusionReactorJRunLogEventHandler(
						fusionReactorJRunPlugin);
				// The field is assigned before the handler is passed on, so if that call throws,
				// the catch below overwrites it with the do-nothing handler.
				fusionReactorJRunLogEventHandler = fusionReactorJRunLogEventHandlerInstance;
				JRunUtils.addFusionReactorJRunLogEventHandler(fusionReactorJRunLogEventHandlerInstance);
			} else {
				fusionReactorJRunLogEventHandler.setPlugin(fusionReactorJRunPlugin);
			}
		} catch (Exception e) {
			fusionReactorJRunLogEventHandler = new FusionReactorJRunLogDevNullEventHandler();
		}

	}

	public synchronized static void setPlugin(FusionReactorJRunPlugin fusionReactorJRunPlugin) {
		try {
			if (fusionReactorJRunLogEventHandler != null)
				fusionReactorJRunLogEventHandler.setPlugin(fusionReactorJRunPlugin);
		} catch (Exception e) {
		}
	}

}
