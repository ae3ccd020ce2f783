package com.garvato.modelio.ramcs.plugin;

import org.eclipse.ui.IStartup;
import org.osgi.framework.FrameworkUtil;

public class RamcsStartup implements IStartup {

    /**
     * Runs Activator.start. The program is one bundle whose activator is the core's, so loading
     * the bundle does not start this plug-in: it is started here with the bundle's context.
     */
    @Override
    public void earlyStartup() {
        try {
            new Activator().start(FrameworkUtil.getBundle(RamcsStartup.class).getBundleContext());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
