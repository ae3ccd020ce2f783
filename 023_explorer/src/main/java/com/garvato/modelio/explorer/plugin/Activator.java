package com.garvato.modelio.explorer.plugin;

import com.garvato.modelio.core.app.O;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle: it hands the modeling session to the
 * Explorer singleton, which the explorer commands read it from.
 */
public class Activator extends AbstractUIPlugin {

    public static final String PLUGIN_ID = Explorer.PLUGIN_ID;

    private static Activator plugin;

    /**
     * @return Plugin instance
     */
    public static Activator getDefault() {
        return plugin;
    }

    @Override
    public void start(final BundleContext context) throws Exception {
        super.start(context);
        // Set only after super.start succeeds, so getDefault returns null until the plug-in is
        // started and again after stop.
        plugin = this;
        // The Explorer singleton tracks session open and close from plug-in start on; a session
        // already open is handed to it at once. stop removes this same instance.
        O.getDefault().getSessionService().addSessionListener(Explorer.getInstance());
    }

    @Override
    public void stop(final BundleContext context) throws Exception {
        // Teardown runs in the reverse order of start.
        O.getDefault().getSessionService().removeSessionListener(Explorer.getInstance());
        plugin = null;
        super.stop(context);
    }
}
