/*
 * Bundle activator that, on start, stores the bundle context and builds the static plugin logger
 * from the OSGi extended log service. It then loads the appmetamodel message bundle. Stop clears
 * only the context.
 */
package com.garvato.modelio.platform.metamodel.mask.plugin;

import java.util.ResourceBundle;

import org.eclipse.equinox.log.ExtendedLogService;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.modelio.platform.utils.i18n.BundledMessages;
import org.modelio.platform.utils.log.writers.PluginLogger;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * The activator class controls the plug-in life cycle
 */
public class AppMetamodel extends AbstractUIPlugin {

    // The plug-in ID
    public static final String PLUGIN_ID = "com.garvato.modelio.platform.metamodel.mask";

    /** Internationalized messages */
    public static BundledMessages I18N;

    // The bundle context
    private static BundleContext context;

    /**
     * Set in start and null before the bundle starts.
     */
    public static PluginLogger LOG;

    @Override
    public void start(BundleContext bundleContext) throws Exception {
        AppMetamodel.context = bundleContext;

        // The logger is built before I18N because BundledMessages receives it.
        ServiceReference<ExtendedLogService> ref = bundleContext.getServiceReference(ExtendedLogService.class);
        ExtendedLogService service = bundleContext.getService(ref);
        AppMetamodel.LOG = new PluginLogger(service.getLogger(bundleContext.getBundle(), PLUGIN_ID));

        // ResourceBundle.getBundle throws MissingResourceException when appmetamodel cannot be
        // found, which makes start fail.
        AppMetamodel.I18N = new BundledMessages(LOG, ResourceBundle.getBundle("appmetamodel"));
    }

    @Override
    public void stop(BundleContext bundleContext) throws Exception {
        // LOG and I18N keep their values after stop; only the context is cleared.
        AppMetamodel.context = null;
    }

    /**
     * Returns the bundle context
     * @return the bundle context
     */
    public static BundleContext getContext() {
        return context;
    }
}
