package com.garvato.modelio.internal.app.impl.plugin;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

    /**
     * The plug-in ID
     */
    public static final String PLUGIN_ID = "org.modelio.app.internal"; //$NON-NLS-1$

    /**
     * The shared instance, set while the plug-in is started.
     */
    private static Activator plugin;

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        plugin = this;
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        plugin = null;
        super.stop(context);
    }

    /**
     * Returns the shared instance
     * @return the shared instance, or <code>null</code> when the plug-in is not started.
     */
    public static Activator getDefault() {
        return plugin;
    }
}
