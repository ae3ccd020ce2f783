/*
 * Plug-in activator that keeps the running instance in a static field and, while started,
 * registers the Ramcs singleton as a listener on the core session service, so that it tracks
 * modeling sessions opening and closing.
 */
package com.garvato.modelio.ramcs.plugin;

import com.garvato.modelio.core.app.O;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {
    private static Activator plugin;

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);

        plugin = this;

        // Register the session listener
        O.getDefault().getSessionService().addSessionListener(Ramcs.getInstance());
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // The listener is removed before plugin is cleared, because Ramcs.sessionOpened calls
        // Activator.getDefault() to find its style file.
        O.getDefault().getSessionService().removeSessionListener(Ramcs.getInstance());
        
        plugin = null;
        super.stop(context);
    }

    /**
     * @return the plugin
     */
    public static Activator getDefault() {
        return plugin;
    }
}
