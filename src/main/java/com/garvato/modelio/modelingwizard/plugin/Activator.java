package com.garvato.modelio.modelingwizard.plugin;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the modeling wizard. Its bundle holds the diagram style files read when a
 * session opens.
 * <p>
 * The program is one bundle whose activator is the core's, so the framework may never start this
 * plug-in: its instance is then made on first use, and its bundle is the one that loaded its
 * classes.
 */
public class Activator extends AbstractUIPlugin {

    public static final String PLUGIN_ID = ModelingWizard.PLUGIN_ID;

    private static Activator plugin;

    /**
     * @return the plug-in instance
     */
    public static synchronized Activator getDefault() {
        if (plugin == null) {
            plugin = new Activator();
        }
        return plugin;
    }

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        synchronized (Activator.class) {
            plugin = this;
        }
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        synchronized (Activator.class) {
            plugin = null;
        }
        super.stop(context);
    }
}
