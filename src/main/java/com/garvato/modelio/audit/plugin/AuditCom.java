package com.garvato.modelio.audit.plugin;

import org.eclipse.equinox.log.ExtendedLogService;
import org.modelio.platform.utils.log.writers.PluginLogger;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * The activator class controls the plug-in life cycle
 */
public class AuditCom implements BundleActivator {

    /**
     * The plug-in ID.
     */
    public static final String PLUGIN_ID = "com.garvato.modelio.audit";

    /**
     * BundleContext accessor set at the start of the plugin activation and
     * removed at the stop of deactivation.
     */
    private static BundleContext context;

    /**
     * Logger for this plug-in. Set in start, so it is null before the bundle starts.
     */
    public static PluginLogger LOG;

    /**
     * Called on plug-in activation.
     * <p>
     * Save context, initialise logging.
     * @param bundleContext the bundle context.
     * @throws Exception if activation failed.
     */
    @Override
    public void start(final BundleContext bundleContext) throws Exception {
        AuditCom.context = bundleContext;

        // Activation assumes an ExtendedLogService is registered. Without one, the logger cannot
        // be built and start fails.
        ServiceReference<ExtendedLogService> ref = bundleContext.getServiceReference(ExtendedLogService.class);
        ExtendedLogService service = bundleContext.getService(ref);
        AuditCom.LOG = new PluginLogger(service.getLogger(bundleContext.getBundle(), PLUGIN_ID));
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
        // Only the context is cleared. LOG keeps its value after stop.
        AuditCom.context = null;
    }

    /**
     * Getter to the bundle context.
     * <p>
     * Available from {@link #start(BundleContext)} to {@link #stop(BundleContext)}.
     * @return the bundle context.
     */
    public static BundleContext getContext() {
        return context;
    }

}
