/*
 * Runs the add-stereotype service on a model element when the filtered explorer selection holds
 * exactly one element. runWithEvent gets the modeling session from the Explorer singleton and then
 * calls getSelectedElements. That helper adapts each object of a structured selection to IElement
 * and skips dependency container nodes. Only a single IModelElement reaches the service; a
 * different count or element type leaves the action doing nothing.
 */
package com.garvato.modelio.explorer.commands;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.explorer.model.DependencyContainerAdapter;
import com.garvato.modelio.explorer.plugin.Explorer;
import com.garvato.modelio.mda.services.addStereotypeService.AddStereotypeService;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class AddStereotypeAction extends Action {
    
    public static final String ACTION_ID = "com.garvato.modelio.explorer.AddStereotypeCommandID";
    
    public AddStereotypeAction(String text, ImageDescriptor desc) {
        super(text, desc);
    }

    @Override
    public void runWithEvent(org.eclipse.swt.widgets.Event event) {
        IModelingSession modelingSession = Explorer.getInstance().getModelingSession();
        List<IElement> selectedElements = getSelectedElements();
        // The size is counted after dependency containers are dropped. One element plus one
        // container still runs, while two real elements, or none, do nothing.
        if (selectedElements.size() == 1) {
            IElement element = selectedElements.get(0);
            // A plain IElement that is not an IModelElement is ignored without any feedback.
            if (element instanceof IModelElement) {
                IModelElement input = (IModelElement) element;
                // A new service is built on every run, so the action holds no state between
                // invocations; the third argument is passed as null.
                AddStereotypeService addStereotypeService = new AddStereotypeService();
                addStereotypeService.addStereotype(modelingSession, input, null);
            }
        }
        
    }

    /**
     * @return the elements adapted from the active page selection, skipping dependency containers
     */
    private List<IElement> getSelectedElements() {
        // The selection comes from the active page of the active window, not from the event's
        // widget.
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        ISelection selection = page.getSelection();
        
        ArrayList<IElement> selectedElements = new ArrayList<IElement>();
        IAdaptable adapter = null;
        
        // A non-structured selection yields an empty list, which runWithEvent treats as nothing to
        // do.
        if (selection instanceof IStructuredSelection) {
            List<Object> selectedObjects = ((IStructuredSelection)selection).toList();
            for (Object obj : selectedObjects) {
                // Container nodes are skipped before the cast below, so they never need to be
                // IAdaptable.
                if ((obj instanceof DependencyContainerAdapter))
                    continue;
                
                adapter = (IAdaptable) obj;
                // The adapter result is added as returned, so the list has one entry per
                // non-container selected object.
                selectedElements.add(adapter.getAdapter(IElement.class));
            }
            
            return selectedElements;
        } else
           return selectedElements;
    }
    
}
