package com.garvato.modelio.explorer.views;

import com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.app.events.INavigationListener;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.ui.commands.ICommandService;

/**
 * Implements model navigation for the Navigator.
 */
class UmlExplorerNavigateListener implements INavigationListener {


    private UmlNavigatorView view;

    /**
     * Constructor.
     * 
     * @param view  the explorer view.
     */
    public UmlExplorerNavigateListener(UmlNavigatorView view) {
        this.view = view;
    }

    @Override
    public void navigateTo(IElement target) {
        // The first attempt is made within the current root and filters.
        this.view.selectElement(target);

        List<IElement> selectedElements = this.getSelectedElements();

        // if the target is not selected
        UmlExplorerCanBeSelectedVisitor visitor = new UmlExplorerCanBeSelectedVisitor();
        // If the target is still not selected, it is probably hidden by the current root or
        // filters. In that case reset to the root input, drop all filters and select it again.
        if (!selectedElements.contains(target) && visitor.canBeSelected(target)) {

            this.view.setInput(this.view.getRootInput());
            // An empty array removes every filter from the viewer.
            ViewerFilter[] filter = new ViewerFilter[0];
            this.view.getCommonViewer().setFilters(filter);

            // refresh the UI elements of the 'select root' command
            if (this.view != null) {

                ICommandService commandService = this.view.getSite().getService(ICommandService.class);
                // This id must match the select-root handler's command so that its toolbar state
                // follows the reset root.
                commandService.refreshElements("com.garvato.modelio.explorer.SelectRootHandlerID", null);
            }
            this.view.selectElement(target);
        } else if (target instanceof ILifeline && ((ILifeline) target).getRepresented() != null) {

            // try to select the element represented by the lifeline
            this.navigateTo(((ILifeline) target).getRepresented());
        }
    }

    /**
     * Gets the list of currently selected elements from the viewer.
     * 
     * @return  The list of currently selected elements. Never <i>null</i> possible empty.
     */
    private List<IElement> getSelectedElements() {
        ArrayList<IElement> selectedElements = new ArrayList<>();
        IAdaptable adapter = null;

        // get the viewer selection
        ISelection selection = this.view.getCommonViewer().getSelection();

        if (selection instanceof IStructuredSelection) {

            List<Object> selectedObjects = ((IStructuredSelection) selection).toList();

            for (Object obj : selectedObjects) {
                // Non-adaptable entries are skipped. An adaptable entry that does not adapt to
                // IElement adds null.
                if (obj instanceof IAdaptable) {
                    adapter = (IAdaptable) obj;

                    selectedElements.add(adapter.getAdapter(IElement.class));
                }
            }
            return selectedElements;
        }
        return selectedElements;
    }

}
