package com.garvato.modelio.ramcs.plugin;

import org.eclipse.ui.IStartup;

public class RamcsStartup implements IStartup {

    /**
     * Has no body. Being called loads the bundle, which runs Activator.start.
     */
    @Override
    public void earlyStartup() {
    }
}
