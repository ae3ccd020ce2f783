/*
 * Adds context menu entries to the navigator by delegating to the explorer view's actions manager.
 * init stores the extension site, and this must happen before fillContextMenu, because the
 * selection is read through that site's workbench selection provider. fillContextMenu adapts the
 * selected objects to IElement, skipping those that have no adapter. It then locates the explorer
 * view on the active page by its id and lets that view's actions manager add entries for the
 * elements. When no view is found, only the superclass entries remain.
 */
package com.garvato.modelio.mda.explorer.views;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonActionProvider;
import org.eclipse.ui.navigator.ICommonActionExtensionSite;
import org.eclipse.ui.navigator.ICommonViewerSite;
import org.eclipse.ui.navigator.ICommonViewerWorkbenchSite;

public class MdaExplorerActionProvider extends CommonActionProvider {

	private ICommonActionExtensionSite site;

	/**
	 * @see org.eclipse.ui.navigator.CommonActionProvider#fillActionBars(org.eclipse.ui.IActionBars)
	 */
	@Override
	public void fillActionBars(IActionBars actionBars) {
		super.fillActionBars(actionBars);
		// Pushes the contributed items to the action bars right after the superclass has filled
		// them.
		actionBars.updateActionBars();
	}

	/**
	 * @see org.eclipse.ui.navigator.CommonActionProvider#fillContextMenu(org.eclipse.jface.action.IMenuManager)
	 */
	@Override
	public void fillContextMenu(IMenuManager menu) {
		super.fillContextMenu(menu);
		ArrayList<IElement> selectedElements = getSelectedElements();

		// Create the creation context menu
		fillCreationContextMenu(menu, selectedElements);
	}

	/**
	 * @see org.eclipse.ui.navigator.CommonActionProvider#init(org.eclipse.ui.navigator.ICommonActionExtensionSite)
	 */
	@Override
	public void init(ICommonActionExtensionSite actionSite) {
		super.init(actionSite);
		site = actionSite;
	}

	private void fillCreationContextMenu(IMenuManager menu,
			ArrayList<IElement> selectedElements) {
		MdaExplorerView mdaExplorerView = getUmlNavigatorView();
		// Null when there is no active window or page, when no reference carries the explorer id,
		// or when the matching reference yields no view.
		if (mdaExplorerView != null) {
			// Gets the menu from MdaExplorerView
			MdaExplorerActionsManager actionsManager = mdaExplorerView
					.getActionsManager();
			// The manager receives the adapted elements; this list is empty when nothing adaptable
			// is selected or no selection provider was found.
			actionsManager.fillContextMenu(menu, selectedElements);
		}
	}

	private ArrayList<IElement> getSelectedElements() {
		ArrayList<IElement> selectedElements = new ArrayList<IElement>();
		ISelectionProvider selectionProvider = getSelectionProvider();
		// A site that is not a workbench site gives no provider, and the list stays empty.
		if (selectionProvider != null) {
			ISelection selection = selectionProvider.getSelection();
			IAdaptable adapter = null;
			if (selection instanceof IStructuredSelection) {
				List<?> selectedObjects = ((IStructuredSelection) selection)
						.toList();

				for (Object obj : selectedObjects) {
					adapter = (IAdaptable) obj;
					IElement selectedElement = adapter
							.getAdapter(IElement.class);

					if (selectedElement != null) {
						selectedElements.add(selectedElement);
					}
				}
			}
		}

		return selectedElements;
	}

	/**
	 * Returns the selection provider from the navigator view.
	 * 
	 * @return The navigator view's workbench site selection provider or null if
	 *         not found.
	 */
	private ISelectionProvider getSelectionProvider() {
		ICommonViewerSite viewSite = this.site.getViewSite();
		if (viewSite instanceof ICommonViewerWorkbenchSite) {
			ICommonViewerWorkbenchSite site_ = (ICommonViewerWorkbenchSite) viewSite;
			return site_.getSelectionProvider();
		}
		return null;
	}

	private MdaExplorerView getUmlNavigatorView() {
		IWorkbenchWindow window = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();

		if (window == null)
			return null;

		IWorkbenchPage page = window.getActivePage();
		if (page == null)
			return null;

		// The first reference with the explorer id is used; getView(true) restores the view if it
		// has not been instantiated yet.
		IViewReference[] refs = page.getViewReferences();
		for (int i = 0; i < refs.length; i++) {
			if (refs[i].getId().equals(
					"com.garvato.modelio.mda.MdaExplorerContentID")) {
				return (MdaExplorerView) refs[i].getView(true);
			}
		}

		return null;
	}

}
