/*
 * Contributes model-element actions to the explorer's context menu. When the menu opens,
 * fillContextMenu gathers the selected tree nodes that adapt to IElement through the viewer site's
 * selection provider. It then finds the open UmlNavigatorView in the active workbench page and
 * hands the menu and those elements to that view's actions manager. init must run before any menu
 * is filled, because it stores the extension site that the selection lookup reads.
 */
package com.garvato.modelio.explorer.views;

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

/**
 * Action provider that fills the explorer context menu with the entries of the explorer actions manager.
 */
public class UmlNavigatorActionProvider extends CommonActionProvider

{
    /**
     * Set by init and read by getSelectionProvider, so it is only usable after init has run.
     */
    private ICommonActionExtensionSite site;

    public UmlNavigatorActionProvider() {

    }

    @Override
    public void init(ICommonActionExtensionSite actionSite) {
        super.init(actionSite);
        this.site = actionSite;
    }

    @Override
    public void fillContextMenu(IMenuManager menu) {
        super.fillContextMenu(menu);

        // The selection is gathered again each time the menu opens, so the entries follow the
        // current tree selection; an empty list is passed when no selected node adapts to
        // IElement.
        ArrayList<IElement> selectedElements = getSelectedElements();
        fillCreationContextMenu(menu, selectedElements);

    }

    /**
     * Builds a fresh list on each call; the list stays empty when there is no selection provider
     * or the selection is not structured.
     */
    private ArrayList<IElement> getSelectedElements() {
        ArrayList<IElement> selectedElements = new ArrayList<IElement>();

        ISelectionProvider selectionProvider = getSelectionProvider();
        if (selectionProvider != null) {
            ISelection selection = selectionProvider.getSelection();

            IAdaptable adapter = null;
            if (selection instanceof IStructuredSelection) {
                List<Object> selectedObjects = ((IStructuredSelection) selection).toList();
                for (Object obj : selectedObjects) {
                    // Each selected node is treated as IAdaptable, and nodes whose adapter gives
                    // no IElement are skipped rather than added as null.
                    adapter = (IAdaptable) obj;
                    IElement selectedElement = adapter.getAdapter(IElement.class);
                    if (selectedElement != null) {
                        selectedElements.add(selectedElement);
                    }
                }

            }
        }
        return selectedElements;
    }

    private ISelectionProvider getSelectionProvider() {
        ICommonViewerSite viewSite = site.getViewSite();
        // Only a workbench-hosted viewer site exposes a selection provider; any other site yields
        // null here, and therefore no selected elements.
        if (viewSite instanceof ICommonViewerWorkbenchSite) {
            ICommonViewerWorkbenchSite workbenchSite = (ICommonViewerWorkbenchSite) viewSite;
            return workbenchSite.getSelectionProvider();
        }
        return null;
    }

    private void fillCreationContextMenu(IMenuManager menu, ArrayList<IElement> selectedElements) {
        UmlNavigatorView view = getUmlNavigatorView();
        // When no explorer view is open in the active page, the menu keeps only what the
        // superclass added.
        if (view != null) {
            UmlExplorerActionsManager actionsManager = view.getActionsManager();
            actionsManager.fillContextMenu(menu, selectedElements);
        }

    }

    @Override
    public void fillActionBars(IActionBars actionBars) {
        super.fillActionBars(actionBars);
        actionBars.updateActionBars();
    }

    /**
     * Scans the active page's view references for VIEW_ID and stops at the first match;
     * getView(true) restores the view if it is not yet created. Returns null when there is no
     * active window or page, or when no reference matches.
     */
    private UmlNavigatorView getUmlNavigatorView() {
        UmlNavigatorView view = null;

        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (window == null) {
            return null;
        }

        IWorkbenchPage page = window.getActivePage();
        if (page == null) {
            return null;
        }

        IViewReference[] references = page.getViewReferences();
        for (int i = 0; i < references.length; i++) {
            if (references[i].getId().equals(UmlNavigatorView.VIEW_ID)) {
                view = (UmlNavigatorView) references[i].getView(true);
                break;
            }
        }
        return view;

    }

}
