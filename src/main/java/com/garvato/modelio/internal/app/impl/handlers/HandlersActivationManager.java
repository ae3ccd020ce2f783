/*
 * Keeps the enabled state of menu and tool bar command items in step with the model and the
 * workbench selection. start registers the instance as a listener on the session's model and on
 * the active window's selection service, then schedules a refresh. stop schedules one last refresh
 * and unregisters both listeners. A model change posts the refresh to the default display, while a
 * selection change runs it directly. Each refresh walks the menu tree recursively and the command
 * items of every tool bar in the cool bar, asking each one to update.
 */
package com.garvato.modelio.internal.app.impl.handlers;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.model.change.IModelChangeEvent;
import com.garvato.modelio.core.model.change.IModelChangeListener;
import com.garvato.modelio.core.workbench.IActionBars;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.menus.CommandContributionItem;

/**
 * An instance of this class listen model changes and workbench selection
 * events.
 * <p>
 * During each event occurrence it update command "enabled" status.
 * 
 * 
 */
public class HandlersActivationManager implements IModelChangeListener, ISelectionListener {
    /**
     * The refresh is queued before the listeners are removed, so items are re-evaluated once more
     * after the session ends. stop must get the same session that start got, so that its model
     * loses the listener.
     */
    public void stop(IModelingSession modelingSession) {
		updateHandlersActivation();
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getSelectionService()
                .removeSelectionListener(this);
        modelingSession.getModel().removeModelListener(this);
	}

    public void start(IModelingSession modelingSession) {
		modelingSession.getModel().addModelListener(this);
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getSelectionService()
                .addSelectionListener(this);
		updateHandlersActivation();
	}

	/**
	 * Update handlers activation status when user do something and update Model
	 * Tree.
	 */
	public void updateHandlersActivation() {
		// The refresh is queued on the UI thread instead of running in the caller's thread, so
		// model listeners can trigger it from anywhere. If there is no default display, nothing is
		// scheduled.
		Display display = Display.getDefault();
		if (display != null) {
			display.asyncExec(new Runnable() {
				@Override
                public void run() {
					doUpdateHandlersActivation();
				}
			});
		}
	}

	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		doUpdateHandlersActivation();
	}

	@Override
    public void modelChanged(IModelingSession session, IModelChangeEvent event) {
		updateHandlersActivation();
	}

	/**
	 * Update handlers activation status in menu bar and tool bar.
	 */
	private void doUpdateHandlersActivation() {
		// Without action bars there is nothing to refresh.
		IActionBars actionBars = O.getDefault().getActionBars();
		if (actionBars == null)
			return;

		IMenuManager menuManager = actionBars.getMenuManager();
		if (menuManager != null) {
			for (IContributionItem menuItem : menuManager.getItems()) {
				updateContributionItem(menuItem);
			}
		}
		ICoolBarManager coolbarManager = actionBars.getCoolBarManager();
		if (coolbarManager != null) {
			for (IContributionItem item : coolbarManager.getItems()) {
				if (item instanceof ToolBarContributionItem) {

					ToolBarContributionItem commandItem = (ToolBarContributionItem) item;
					for (IContributionItem tbItem : commandItem.getToolBarManager().getItems()) {
						if (tbItem instanceof CommandContributionItem) {
							CommandContributionItem CCItem = (CommandContributionItem) tbItem;
							CCItem.update();
						}
					}
				}
			}
		}
	}

	private void updateContributionItem(IContributionItem item) {
		if (item instanceof MenuManager) {
			MenuManager menuManager = (MenuManager) item;
			for (IContributionItem subItem : menuManager.getItems()) {
				updateContributionItem(subItem);
			}
		}
		item.update();
	}
}
