package com.garvato.modelio.explorer.handlers;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.utils.exceptions.InvalidModelManipulationException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.model.CompositionServices;
import com.garvato.modelio.core.model.Meta;
import com.garvato.modelio.core.model.ModelServices;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.explorer.plugin.Explorer;
import com.garvato.modelio.explorer.views.UmlNavigatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class MoveElementUpHandler extends AbstractHandler {

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
    	
    	// Ordered siblings of the parent, reordered in memory and then written back in a single
    	// call.
    	List<IElement> listToReorder = new ArrayList<IElement>();
    	// get the selection
        List<IElement> selectedElements = getSelectedElements();
        // Null when the selection is empty, spans several parents, or holds an element without a
        // parent; in that case nothing is moved.
        IElement parentElement = getCommonParent(selectedElements);
        int nbToMove = 0;
        String depName = "";
        if (parentElement != null){
        	for(IElement element : selectedElements){
        		// get the dependency name concerning the selected type
        		String elementDep;
        		if(element instanceof IAbstractDiagram)
        			elementDep = "product";
        		else
        			elementDep = CompositionServices.getCompositionParentDep(element);
        		// an element of another dependency than the first one stops the moves
        		if (!listToReorder.isEmpty() && !Objects.equals(elementDep, depName))
        			break;
        		depName = elementDep;
        		// get the elements of the same type (diagrams, packages, ... ) composing the current parent element
    	        List<IElement> contentsToReorder = new Meta(parentElement).getDependencyElements(depName);
    	        if (listToReorder.isEmpty()){
    	            for(IElement content : contentsToReorder){
    	            		listToReorder.add(content);
    	            }
    	        }
    	        // Target slot is the nearest earlier sibling of exactly the same class, or -1.
    	        int index = getIndexUp(element, listToReorder);
    	        if (index != -1){
    	        	nbToMove ++;
    	        	// move up the selected element if possible
    	        	listToReorder.remove(element);
    	        	listToReorder.add(index, element);
    	        }
    	        else{
    	        	// stop at the first element that cannot be moved up
    	        	break;
    	        }
    	    }
            // A transaction is opened only when at least one element actually moved.
            if(nbToMove > 0){
                // apply the new order within a transaction
            	IModelingSession modelingSession = Explorer.getInstance().getModelingSession();
            	ITransactionManager transactionManager = modelingSession.getTransactionManager();
                ITransaction transaction = transactionManager.createTransaction("MoveUp");
                try {
                	// call for reordering elements
                    ModelServices.reorderDep(parentElement, depName, listToReorder);
    	            transactionManager.commit(transaction);
    	            // Clearing the reference marks the commit as done, so the finally block does
    	            // not roll back.
    	            transaction = null;
    			} catch (InvalidModelManipulationException e) {
    				throw new ExecutionException(e.getMessage(), e);
    			}
    	        finally {
                	// Still set when the reordering failed or an exception escaped before the commit.
                	if (transaction!=null) {
                    	transactionManager.rollback(transaction);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Enabled only when every selected element shares one parent and that parent is modifiable; an
     * empty selection disables it.
     */
    @Override
    public boolean isEnabled() {
    	// get the selection
        List<IElement> selectedElements = getSelectedElements();
        // check if the elements are from the same "composition parent" element in the selection
        IElement parentElement = getCommonParent(selectedElements);
        // case 1, composition parents are not the same
        if (parentElement == null)
        	return false;
        // case 2, element owner is read only
    	IElementStatus parentStatus = parentElement.getElementStatus();
    	return parentStatus.isModifiable();
    }

    @Override
    public boolean isHandled() {
        return true;
    }


    /**
     * Get the selection within UML navigator view and convert it to UMLElements
     * 
     * @return The list of selected elements.
     */
    private List<IElement> getSelectedElements() {
        ArrayList<IElement> selectedElements = new ArrayList<IElement>();

        UmlNavigatorView view = getUmlNavigatorView();
        // Without the explorer view, an empty list is returned and callers do nothing.
        if (view == null)
        	return selectedElements;
        ISelection selection = view.getCommonViewer().getSelection();
        IAdaptable adapter = null;
        if (selection instanceof IStructuredSelection) {
            List<Object> selectedObjects = ((IStructuredSelection) selection).toList();
            for (Object obj : selectedObjects) {
                adapter = (IAdaptable) obj;
                selectedElements.add(adapter.getAdapter(IElement.class));
            }
            return selectedElements;
        }
        else
        	return selectedElements;
    }
    
    /**
     * Diagrams are grouped by their origin and other elements by their composition owner. Returns
     * null for an empty list, any parentless element, or mismatched parents.
     */
    private IElement getCommonParent(List<IElement> selectedElements){
    	IElement parentElement = null;
    	IElement currentParentElement = null;
    	for(IElement element : selectedElements){
    		// get the "composition parent" of diagram or element
    		if(element instanceof IAbstractDiagram)
    			currentParentElement = ((IAbstractDiagram)element).getOrigin();
    		else
    			currentParentElement = element.getCompositionOwner();
    		
    		if(currentParentElement==null)
    			return null;
    		if (parentElement==null)
    			parentElement=currentParentElement;
    		else
    			if (!parentElement.equals(currentParentElement))
    				return null;
    			
    	}
    	return parentElement;
    }
   
    
    /**
     * Compares classes with ==, so a subclass does not count as the same kind. Returns -1 when the
     * element is absent or first, or when no earlier sibling shares its class.
     */
    private int getIndexUp(IElement element, List<IElement> listToReorder){
    	// get the index of the element
    	int index = listToReorder.indexOf(element);
        if (index<1)
        	return -1;
        index--;
    	// search for index to insert the element
    	while (index != -1){
        	if(listToReorder.get(index).getClass()==element.getClass())
        		break;
        	index--;
        }
        return index;
    }
    
    
    /**
     * Get the View instance of the Model explorer.
     */
    private UmlNavigatorView getUmlNavigatorView() {
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (window == null) {
            return null;
        }
        IWorkbenchPage page = window.getActivePage();
        if (page == null) {
            return null;
        }
        // Get the Explorer View if found
        IViewReference[] viewRefs = page.getViewReferences();
        for (IViewReference viewRef : viewRefs) {
            if (viewRef.getId().equals("com.garvato.modelio.explorer.UmlNavigatorContentID")) {
                // getView(false) does not restore the view part, so a view that was never created
                // yields null.
                return (UmlNavigatorView) viewRef.getView(false);
            }
        }
        return null;
    }
}
