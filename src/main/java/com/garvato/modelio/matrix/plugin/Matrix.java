package com.garvato.modelio.matrix.plugin;

import java.net.URL;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.equinox.log.ExtendedLogService;
import org.eclipse.jface.resource.ImageDescriptor;
import org.modelio.platform.utils.i18n.BundledMessages;
import org.modelio.platform.utils.log.writers.PluginLogger;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * Implements the {@link BundleActivator} of the matrix plug-in.
 */
public final class Matrix implements BundleActivator {

    /**
     * Component identifier
     */
    public static final String PLUGIN_ID = "com.garvato.modelio.matrix";

    /**
     * Set by start() and reset to null by stop().
     */
    private static BundleContext context;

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
        I18N = new BundledMessages(LOG, ResourceBundle.getBundle("matrix"));
    }

    @Override
    public void stop(BundleContext ctx) throws Exception {
        context = null;
    }

    /**
     * @return the plug-in's bundle, null when the plug-in is not started.
     */
    public static Bundle getBundle() {
        return context != null ? context.getBundle() : null;
    }

    /**
     * Gets an image descriptor for the image file at the given plug-in relative path.
     * @param path the path, e.g. "icons/both.png"
     * @return the image descriptor, the missing image descriptor when the file is not found.
     */
    public static ImageDescriptor getImageDescriptor(String path) {
        Bundle bundle = getBundle();
        URL url = bundle != null ? FileLocator.find(bundle, new Path(path), null) : null;
        if (url == null) {
            // Outside the bundle the icons are on the class path.
            url = Matrix.class.getResource("/" + path);
        }
        return url != null ? ImageDescriptor.createFromURL(url) : ImageDescriptor.getMissingImageDescriptor();
    }

}
