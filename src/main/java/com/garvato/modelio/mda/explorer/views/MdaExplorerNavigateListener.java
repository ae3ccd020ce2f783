/*
 * Reacts to global navigation requests by selecting the target element in the explorer view. If
 * the target is not in the selection after a first attempt and MdaExplorerCanBeSelectedVisitor
 * accepts it, the view is reset to its root input with every viewer filter removed. The
 * root-selection command's UI elements are then refreshed and selection is attempted again. A
 * target the visitor refuses stays unselected when the first attempt misses.
 */
package com.garvato.modelio.mda.explorer.views;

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
 * 
 * Listener for Modelio global navigation action 
 *
 */
public class MdaExplorerNavigateListener implements INavigationListener {

    private MdaExplorerView view;
    

    /**
     * Constructs a new instance
     * 
     * @param view
     *            The associated view.
     */
    public MdaExplorerNavigateListener(MdaExplorerView view) {
        this.view = view;
    }
    
    /**
     * @return The associated view.
     */
    public MdaExplorerView getView() {
        return view;
    }
    
    /**
     * Navigates to the specified element. set the input on the whole project
     * and refresh it!
     */
    @Override
    public void navigateTo(IElement target) {
        // First attempt, against the current input and filters; the selection read right after
        // shows whether it reached the target.
        view.selectElement(target);
        List<IElement> selectedElements = this.getSelectedElements();
        MdaExplorerCanBeSelectedVisitor visitor = new MdaExplorerCanBeSelectedVisitor();
        if (!selectedElements.contains(target) && visitor.canBeSelected(target)) {
        	view.setInput(view.getRootInput());
        	// Setting an empty filter array removes every filter, so no filter can hide the target
        	// on the second attempt.
        	ViewerFilter[] filter = new ViewerFilter[0];
        	view.getCommonViewer().setFilters(filter);
			ICommandService commandService =  null;
			if (view != null) {
				commandService = this.view.getSite().getService(ICommandService.class);
				commandService.refreshElements("com.garvato.modelio.mda.SelectRootHandlerID", null);
			}
			
        		 	
        	view.selectElement(target);
        }
    }
    
    /**
     * Retrieves the selected element
     * 
     * @return selected element
     */
    private List<IElement> getSelectedElements() {
        // Collects the element adapted from each IAdaptable item in the viewer selection; items
        // that are not adaptable are skipped, and an item whose getAdapter returns null adds a
        // null entry.
        List<IElement> selectedElements = new ArrayList<IElement>();
        IAdaptable adapter = null;
        IElement element;
        
        ISelection selection = view.getCommonViewer().getSelection();

        if (selection instanceof IStructuredSelection) {
            List<Object> selectedObjects = ((IStructuredSelection) selection).toList();
            for (Object obj : selectedObjects) {
                if (obj instanceof IAdaptable) {
                    adapter = (IAdaptable) obj;
                    element = adapter.getAdapter(IElement.class);
                    selectedElements.add(element);
                }
            }
        }
        return selectedElements;
    }

}
