package com.garvato.modelio.app.intro;

import com.garvato.modelio.app.intro.plugin.AppModelioIntro;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.workbench.IActionBars;
import com.garvato.modelio.internal.app.services.ui.AppActionBars;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * An action bar advisor is responsible for creating, adding, and disposing of the actions added to a workbench window. Each window will be populated with
 * new actions.
 */
class ApplicationActionBarAdvisor extends ActionBarAdvisor {

    // Actions - important to allocate these only in makeActions, and then use
    // them
    // in the fill methods. This ensures that the actions aren't recreated
    // when fillActionBars is called with FILL_PROXY.

	private ActionFactory.IWorkbenchAction introAction;
	private ActionFactory.IWorkbenchAction helpAction;

    @Override
    protected void fillMenuBar(IMenuManager menuBar) {
        // The second argument, "help", is the menu id. It is kept apart from the translated label,
        // so the menu can be found by id whatever the language.
        MenuManager helpMenu = new MenuManager(AppModelioIntro.I18N.getString("Help"), "help"); //$NON-NLS-1$ //$NON-NLS-2$
        menuBar.add(helpMenu);
        // Both actions are created in makeActions, which the workbench runs before filling the
        // menus. This method only adds the existing instances and never creates new ones.
        helpMenu.add(this.introAction);
        helpMenu.add(this.helpAction);
    }

    /**
     * Action bar advisors provide the view for an application. The action bar advisor is responsible for filling in the menu and tool bars, as well as
     * configuring the individual actions.
     * @param configurer an action bar configurer for the window
     */
    public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
        super(configurer);
        // Allow app access to commands through modelio ActionBars
        IActionBars actionBars = new AppActionBars(configurer);
        O.getDefault().setActionBars(actionBars);
    }

    @Override
    protected void makeActions(IWorkbenchWindow window) {
        this.introAction = ActionFactory.INTRO.create(window);
        // Registering hands the action to the advisor, which binds its key bindings and disposes
        // of it with the window.
        register(this.introAction);
        
        this.helpAction = ActionFactory.HELP_CONTENTS.create(window);
        register(this.helpAction);
    }

}
