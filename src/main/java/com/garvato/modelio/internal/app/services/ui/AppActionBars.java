/*
 * Exposes the cool bar, menu and status line managers of a workbench action bar configurer through
 * the application's IActionBars interface, forwarding each getter straight to the configurer given
 * to the constructor.
 */
package com.garvato.modelio.internal.app.services.ui;

import com.garvato.modelio.core.workbench.IActionBars;

import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * Action bars backed by an action bar configurer.
 */
public class AppActionBars implements IActionBars {
    /**
     * Set once in the constructor; every getter reads from it.
     */
    private IActionBarConfigurer configurer;

    /**
     * Constructor.
     * 
     * @param configurer
     */
    public AppActionBars(IActionBarConfigurer configurer) {
        this.configurer = configurer;
    }

    @Override
    public ICoolBarManager getCoolBarManager() {
        return configurer.getCoolBarManager();
    }

    @Override
    public IMenuManager getMenuManager() {
        return configurer.getMenuManager();
    }

    @Override
    public IStatusLineManager getStatusLineManager() {
        return configurer.getStatusLineManager();
    }

}
