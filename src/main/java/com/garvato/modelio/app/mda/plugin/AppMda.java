package com.garvato.modelio.app.mda.plugin;

import org.eclipse.equinox.log.ExtendedLogService;
import org.modelio.platform.utils.log.writers.PluginLogger;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * The activator class controls the plug-in life cycle
 */
public class AppMda implements BundleActivator {

    /**
     * The plug-in ID, also the node of the project preferences.
     */
    public static final String PLUGIN_ID = "com.garvato.modelio.app.mda";

    /**
     * Logger for this plug-in. Set in start, so it is null before the bundle starts.
     */
    public static PluginLogger LOG;

    @Override
    public void start(BundleContext bundleContext) throws Exception {
        ServiceReference<ExtendedLogService> ref = bundleContext.getServiceReference(ExtendedLogService.class);
        ExtendedLogService service = bundleContext.getService(ref);
        AppMda.LOG = new PluginLogger(service.getLogger(bundleContext.getBundle(), PLUGIN_ID));
    }

    @Override
    public void stop(BundleContext bundleContext) throws Exception {
        // LOG keeps its value after stop.
    }
}
