/*
 * Ties the plug-in's life cycle to the modeling session service. On start it records itself as the
 * shared instance and registers the MdaExplorer singleton as a session listener; on stop it
 * removes that listener and clears the instance. getDefault therefore returns null before start
 * and after stop.
 */
package com.garvato.modelio.mda.explorer.plugin;

import com.garvato.modelio.core.app.O;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle.
 */
public class Activator extends AbstractUIPlugin {

    public static final String PLUGIN_ID = "org.modelio.mda.explorer";

    private static Activator plugin;

    /**
     * @return Plugin instance
     */
    public static Activator getDefault() {
        return plugin;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
     */
    @Override
    public void start(final BundleContext context) throws Exception {
        super.start(context);
        plugin = this;
        O.getDefault().getSessionService().addSessionListener(MdaExplorer.getInstance());
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
     */
    @Override
    public void stop(final BundleContext context) throws Exception {
        // Stop undoes start in reverse order: the listener goes first, then the shared instance,
        // then the superclass shutdown.
        O.getDefault().getSessionService().removeSessionListener(MdaExplorer.getInstance());
        plugin = null;
        super.stop(context);
    }
}
