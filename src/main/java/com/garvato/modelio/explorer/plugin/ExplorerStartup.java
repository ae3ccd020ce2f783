/*
 * Placeholder hook that the workbench calls at early startup; it does nothing.
 */
package com.garvato.modelio.explorer.plugin;

import org.eclipse.ui.IStartup;

public class ExplorerStartup implements IStartup {

    public ExplorerStartup() {
    }

    @Override
    public void earlyStartup() {
      
    }

}
