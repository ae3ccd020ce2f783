package com.garvato.modelio.mda.explorer.plugin;

import org.eclipse.ui.IStartup;

/**
 * Early startup hook of the plug-in.
 */
public class MdaExplorerStartup implements IStartup {

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IStartup#earlyStartup()
     */
    @Override
    public void earlyStartup() {
        // nothing to do
    }
}
