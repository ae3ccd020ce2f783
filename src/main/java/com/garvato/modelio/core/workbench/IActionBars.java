package com.garvato.modelio.core.workbench;

import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;

/**
 * Interface of bars in the Workbench window.
 * 
 */
public interface IActionBars {

    /**
     * Returns the menu manager for this action bars.
     * 
     * @return the menu manager.
     */
    public IMenuManager getMenuManager();

    /**
     * Returns the status line manager for this action bars.
     * 
     * @return the status line manager.
     */
    public IStatusLineManager getStatusLineManager();

    /**
     * Returns the cool bar manager for the entire window.
     * 
     * @return the cool bar manager.
     */
    public ICoolBarManager getCoolBarManager();
}
