/*
 * Ties the plugin into an OSGi Declarative Services container. Activation creates the plugin and
 * loads its stored settings from ConfigurationAdmin under a PID built from the plugin class name,
 * or seeds them with the plugin defaults. It then registers an IPluginService, but only when
 * jrunx.kernel.JRun can be loaded. Deactivation destroys the plugin, unregisters the service and
 * drops the plugin reference.
 */
package com.valbevan.fusionreactor.plugin.jrun;

import com.valbevan.fusionreactor.osgi.pluginservice.IPluginService;
import com.valbevan.fusionreactor.plugin.IPlugin;
import com.valbevan.fusionreactor.plugin.jrun.configuration.IConfigurationUpdater;

import java.io.IOException;
import java.util.Dictionary;
import java.util.Hashtable;

import org.apache.felix.scr.annotations.Component;
import org.apache.felix.scr.annotations.ConfigurationPolicy;
import org.apache.felix.scr.annotations.Reference;
import org.apache.felix.scr.annotations.ReferenceCardinality;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.cm.Configuration;
import org.osgi.service.cm.ConfigurationAdmin;
import org.osgi.service.component.ComponentContext;
import org.osgi.service.log.LogService;

/**
 * Component class to manage de life cycle and services of the plugin inside OSGi
 * environment
 * 
 */
@Component(immediate = true, policy = ConfigurationPolicy.IGNORE)
public class FusionReactorPluginComponent {

	private FusionReactorJRunPlugin plugin;
	
	private Dictionary runningConfiguration = null;
	private IPluginService pluginService = null;
	private ServiceRegistration pluginServiceRegistration = null;
	/**
	 * These are mandatory references, so the container binds them through the bind methods before
	 * calling activate, which needs confAdmin set.
	 */
	@Reference(cardinality = ReferenceCardinality.MANDATORY_UNARY)
	private LogService logService = null;
	@Reference(cardinality = ReferenceCardinality.MANDATORY_UNARY)
	private ConfigurationAdmin confAdmin = null;
	private Configuration configuration = null;
	private ComponentContext componentContext = null;
	private final String servicePid;

	public FusionReactorPluginComponent() {
		// Example: "com.valbevan.fusionreactor.plugin.jrun.FusionReactorJRunPlugin" becomes
		// "com/valbevan/fusionreactor/plugin/jrun/FusionReactorJRunPlugin".
		this.servicePid = FusionReactorJRunPlugin.class.getName().replace(".", "/");
	}

	protected void activate(final ComponentContext componentContext) throws Throwable {
		try {
			plugin = new FusionReactorJRunPlugin();
			
			runningConfiguration = new Hashtable();
			runningConfiguration.put(Constants.SERVICE_PID, servicePid);

			// Update cm properties.
			final Configuration configuration = confAdmin.getConfiguration(servicePid, null);

			// This must come before the branch below, because setting the updater is what creates
			// the ConfigurationManager that both branches call.
			plugin.setConfigurationUpdater(new ConfigurationUpdaterImpl(configuration));

			// Null properties mean nothing has been stored under this PID yet. The defaults are
			// written to ConfigurationAdmin and the same dictionary is handed to the manager, so
			// both hold identical values.
			if (configuration.getProperties() == null) {
				final Dictionary cleanConfiguration = plugin.getDefaultPluginConfiguration();

				configuration.update(cleanConfiguration);

				plugin.getConfigurationManager().setPluginConfiguration(cleanConfiguration);
			} else {
				plugin.getConfigurationManager().setPluginConfiguration(configuration.getProperties());
			}

			try {
				// Same check as the plugin's init. When the class is missing, no service is
				// registered, yet activation still succeeds.
				Class.forName("jrunx.kernel.JRun", false, this.getClass().getClassLoader());
				
				// register plugin as service if classes are available and
				// only if start was successful
				
				try {
					pluginServiceRegistration = componentContext.getBundleContext().registerService(
							IPluginService.class.getName(), new ServiceImpl(), null);
				} catch (Throwable t) {
					if (pluginServiceRegistration != null) {
						pluginServiceRegistration.unregister();
					}
					throw t;
				}
			} catch (ClassNotFoundException e) {
				// valid case - not able to start without JRun classes, so
				// ignore within OSGi environment
			}
			
		} catch (Throwable t) {
			// Any failure during activation unregisters a service that was already registered
			// before rethrowing, so the container is not left with a service for a failed
			// component.
			if (pluginServiceRegistration != null) {
				pluginServiceRegistration.unregister();
			}
			throw t;
		}
	}

	protected void deactivate(final ComponentContext componentContext) throws Exception {
		plugin.destroy();
		if (pluginServiceRegistration != null) {
			pluginServiceRegistration.unregister();
		}
		plugin = null;
	}

	protected void bindLogService(LogService ls) {
		logService = ls;
	}

	protected void unbindLogService(LogService logService) {
		// The field is cleared only when the departing service is the one held, so a late unbind
		// of an older reference does not wipe a newer binding.
		if (this.logService == logService) {
			this.logService = null;
		}
	}

	protected void bindConfAdmin(ConfigurationAdmin confAdmin) {
		this.confAdmin = confAdmin;
	}

	protected void unbindConfAdmin(ConfigurationAdmin confAdmin) {
		if (this.confAdmin == confAdmin) {
			this.confAdmin = null;
		}
	}
	
	/**
	 * This is the object registered as IPluginService. It reads the outer plugin field on each
	 * call, so it returns null once deactivate has run.
	 */
	private class ServiceImpl implements IPluginService {

		@Override
		public IPlugin getPlugin() {
			return FusionReactorPluginComponent.this.plugin;
		}
	}

	/**
	 * Adapter given to the plugin so ConfigurationManager can persist edits. Each update replaces
	 * the stored properties of the Configuration fetched in activate.
	 */
	private class ConfigurationUpdaterImpl implements IConfigurationUpdater {

		private final Configuration configuration;

		public ConfigurationUpdaterImpl(final Configuration configuration) {
			this.configuration = configuration;
		}



		@Override
		public void update(Dictionary dictionary) throws IOException {
			configuration.update(dictionary);
		}
	}
}
