/*
 * Activates the bundle by keeping its context in a static field and building a shared logger and
 * translator from the framework's extended log service and the "linkeditorcom" resource bundle;
 * other classes read these statics, so they are usable only after start has run.
 */
package com.garvato.modelio.linkeditor.plugin;

import java.util.ResourceBundle;

import org.eclipse.equinox.log.ExtendedLogService;
import org.modelio.platform.utils.i18n.BundledMessages;
import org.modelio.platform.utils.log.writers.PluginLogger;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * Implements the {@link BundleActivator} to allow bundle intialization.
 */
public final class LinkEditorCom implements BundleActivator {

    /**
     * Component identifier
     */
    public static final String PLUGIN_ID = "com.garvato.modelio.app.link.editor.ext_com";

    /**
     * Set while the bundle is running and cleared on stop, so getContext returns null before start
     * or after stop.
     */
    public static BundleContext context;

    /**
     * Component internal logger.
     */
    public static PluginLogger LOG = null;

    /** Translator. */
    public static BundledMessages I18N = null;

    @Override
    public void start(BundleContext ctx) throws Exception {
        context = ctx;
        // Initialize logging
        ServiceReference<ExtendedLogService> ref = ctx.getServiceReference(ExtendedLogService.class);
        ExtendedLogService service = ctx.getService(ref);

        LOG = new PluginLogger(service.getLogger(ctx.getBundle(), PLUGIN_ID));
        // Must follow the logger creation because the translator is given LOG.
        I18N = new BundledMessages(LOG, ResourceBundle.getBundle("linkeditorcom"));

    }

    @Override
    public void stop(BundleContext ctx) throws Exception {
        // Only the context is cleared; LOG and I18N keep their values after stop.
        context = null;
    }

    public static BundleContext getContext() {
        return LinkEditorCom.context;
    }

}
