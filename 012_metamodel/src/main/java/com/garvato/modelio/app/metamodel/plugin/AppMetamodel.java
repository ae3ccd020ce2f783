/*
 * Bundle activator that on start keeps the bundle context, builds a plugin logger from the
 * platform's ExtendedLogService, then a message provider from the appmetamodel resource bundle.
 * LOG and I18N are static and stay null until start runs. I18N is given LOG, so the logger must be
 * created first.
 */
package com.garvato.modelio.app.metamodel.plugin;

import java.util.ResourceBundle;

import org.eclipse.equinox.log.ExtendedLogService;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.modelio.utils.i18n.BundledMessages;
import org.modelio.utils.log.writers.PluginLogger;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class AppMetamodel extends AbstractUIPlugin {

    public static final String PLUGIN_ID = "com.garvato.modelio.app.metamodel";

    /**
     * Plug-in messages.
     */
    public static BundledMessages I18N;

    private static BundleContext context;

    public static PluginLogger LOG;

    @Override
    public void start(BundleContext bundleContext) throws Exception {
        context = bundleContext;

        // Initialize the plugin logger
        // @formatter:off
        ServiceReference<ExtendedLogService> ref = bundleContext.getServiceReference(ExtendedLogService.class);
        ExtendedLogService service = bundleContext.getService(ref);
        LOG = new PluginLogger(service.getLogger(bundleContext.getBundle(), PLUGIN_ID));
        // @formatter:on

        // Initialize the plugin messages provider
        I18N = new BundledMessages(LOG, ResourceBundle.getBundle("appmetamodel"));

    }

    @Override
    public void stop(BundleContext bundleContext) throws Exception {
        // Only the context is cleared, and LOG and I18N keep their values after stop.
        context = null;
    }

}
