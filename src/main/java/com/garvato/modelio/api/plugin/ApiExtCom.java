package com.garvato.modelio.api.plugin;

import java.util.ResourceBundle;

import org.eclipse.equinox.log.ExtendedLogService;
import org.modelio.platform.utils.i18n.BundledMessages;
import org.modelio.platform.utils.log.writers.PluginLogger;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * The activator class controls the plug-in life cycle
 * 
 */
public class ApiExtCom implements BundleActivator {

	/**
	 * BundleContext accessor set at the start of the plugin activation and
	 * removed at the stop of deactivation.
	 */
	private static BundleContext context;

	/**
	 * The plug-in ID.
	 */
	public static final String PLUGIN_ID = "com.garvato.modelio.platform.api.ext_com";

	/**
	 * I18N catalog for this plug-in.
	 */
	public static BundledMessages I18N = null;

	/**
	 * Logger for this plug-in.
	 */
	public static PluginLogger LOG = null;

	// ==========================================================================
	// BundleActivator implementation
	// ==========================================================================

	/**
	 * The constructor.
	 */
	public ApiExtCom() {
		// Do nothing
	}

	/**
	 * Called on plug-in activation.
	 * <p>
	 * Save context, initialise logging and i18n services.
	 * <p>
	 * @param bundleContext the bundle context.
	 * @throws Exception if activation failed.
	 */
	@Override
	public void start(final BundleContext bundleContext) throws Exception {
		// The context is stored first, so getContext() already works while the rest of activation
		// runs.
		context = bundleContext;
		
		// Activation assumes an ExtendedLogService is registered. Without one, the logger cannot
		// be built and start fails.
		ServiceReference<ExtendedLogService> ref = bundleContext.getServiceReference(ExtendedLogService.class);
		ExtendedLogService service = bundleContext.getService(ref);

		// LOG must exist before I18N, because BundledMessages is given the logger.
		LOG = new PluginLogger(service.getLogger(bundleContext.getBundle(), PLUGIN_ID));
		// ResourceBundle.getBundle throws MissingResourceException if the "apiextcom" bundle is
		// not found, which aborts activation.
		I18N = new BundledMessages(LOG, ResourceBundle.getBundle("apiextcom"));
	}

	/**
	 * Called on plug-in deactivation.
	 * <p>
	 * Release the BundleContext.
	 * @param bundleContext the bundle context.
	 * @throws Exception if deactivation failed.
	 */
	@Override
	public void stop(final BundleContext bundleContext) throws Exception {
		// Only the context is cleared here. LOG and I18N keep their values after stop.
		context = null;
	}

	// ==========================================================================
	// Public stuff
	// ==========================================================================

	/**
	 * Getter to the bundle context.
	 * <p>
	 * Available from {@link #start(BundleContext)} to {@link #stop(BundleContext)}.
	 * <p>
	 * @return the bundle context.
	 */
	public static BundleContext getContext() {
		// This returns null before start and after stop.
		return context;
	}

}
