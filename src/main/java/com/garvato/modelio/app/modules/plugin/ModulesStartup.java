package com.garvato.modelio.app.modules.plugin;

import org.eclipse.ui.IStartup;

/**
 * Eclipse calls earlyStartup once the workbench is up; nothing happens here.
 */
public class ModulesStartup implements IStartup {
    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IStartup#earlyStartup()
     */
    @Override
    public void earlyStartup() {
      // nothing to do for now
    }
}
