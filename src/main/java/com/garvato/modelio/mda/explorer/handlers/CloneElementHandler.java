/*
 * Implements an explorer command that reads the selection of the MDA explorer view, finds the one
 * composition owner all selected elements share, and passes the selection and that owner to
 * ModelServices.copyTo inside a transaction named "Clone". isEnabled repeats the same selection
 * and owner lookup, then adds rules on element kinds and on the modifiable, CMS-node and RAMC
 * statuses. execute checks the owner again itself and does nothing when it is null. Both methods
 * find the view by its id among the page's view references, so they use that view's selection even
 * when another part is active.
 */
package com.garvato.modelio.mda.explorer.handlers;

import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IClassAssociation;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.exceptions.InvalidModelManipulationException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.model.ModelServices;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.mda.explorer.model.DependencyContainerAdapter;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;
import com.garvato.modelio.mda.explorer.views.MdaExplorerView;

import java.util.ArrayList;
import java.util.List;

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

/**
 * Handler in charge of cloning selected {@link IElement}s in the {@link MdaExplorer}
 *
 */
public class CloneElementHandler extends AbstractHandler {
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.commands.AbstractHandler#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// The selection is read from the view when the command runs rather than taken from the
		// event; an empty selection gives no owner, so nothing happens.
		List<IElement> selectedElements = this.getSelectedElements();
		IElement parentElement = this.getCommonParent(selectedElements);
		if (parentElement!=null){
	    	IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
	    	ITransactionManager transactionManager = modelingSession.getTransactionManager();
	        ITransaction transaction = transactionManager.createTransaction("Clone");
	        
	        // On success the reference is cleared so finally does not roll back a committed
	        // transaction. InvalidModelManipulationException rolls back explicitly.
	        // InvalidTransactionException clears the reference without rollback.
	        try {
	        	ModelServices.copyTo(new ObList<IElement>(selectedElements), parentElement);
	            transactionManager.commit(transaction);
	            transaction = null;
	        } catch (InvalidModelManipulationException e) {
	            e.printStackTrace();
	            transactionManager.rollback(transaction);
	            transaction = null;
	        } catch (InvalidTransactionException e) {
	        	e.printStackTrace();
	        	transaction = null;
			} finally {
	            // The transaction is still set here only when an unchecked exception escaped
	            // copyTo or commit; it is rolled back and the exception then propagates.
	            if (transaction != null) {
		            transactionManager.rollback(transaction);
	            }
	        }
		}
		return null;
	}
	 /*
     * (non-Javadoc)
     * @see org.eclipse.core.commands.AbstractHandler#isEnabled()
     */
    @Override
    public boolean isEnabled() {
        // Adapters are checked as they stand, before conversion to IElement: any selected
        // DependencyContainerAdapter disables the command.
        List<IAdaptable> selectedAdapters = this.getSelectedAdapters();
        for (IAdaptable adapter : selectedAdapters) {
			
        	if (adapter instanceof DependencyContainerAdapter)
        		return false;
		}
        List<IElement> selectedElements = this.getSelectedElements();
		IElement parentElement = this.getCommonParent(selectedElements);
		if (parentElement == null) return false;
		
		// The first flag stays true only if every selected element is a CMS node; the second
		// becomes true if any selected element is a RAMC object.
		boolean selectedElementAreCmsNodes = true;
		boolean selectedElementContainsRamcObject = false;
		
		for (IElement selectedElement : selectedElements) {
			IElementStatus selectedElementStatus = MdaExplorer.getInstance().getModelingSession().getElementStatus(selectedElement);
			if (!selectedElementStatus.isCmsNode())
				selectedElementAreCmsNodes = false;
			if (selectedElementStatus.isRamcObject())
				selectedElementContainsRamcObject = true;
			// Associations, links, class associations and modules disable the command whatever
			// their statuses.
			if (selectedElement instanceof IAssociation || selectedElement instanceof ILink){
				return false;
			}
			if (selectedElement instanceof IClassAssociation){
				return false;
			}
			// A parameter is accepted only when getReturned() is null, and the continue then skips
			// the module test for it.
			if (selectedElement instanceof IParameter) {
				IParameter selectedParameter = (IParameter) selectedElement;
				if (selectedParameter.getReturned()!=null)
					return false;
				continue;
			}
			if (selectedElement instanceof IModule)
				return false;
		}
		IElementStatus parentStatus = MdaExplorer.getInstance().getModelingSession().getElementStatus(parentElement);
		// Example: a parent that is not modifiable with a selection of two CMS nodes passes this
		// test; the same parent with one non-CMS element disables the command. A modifiable parent
		// always passes this test.
		if (!parentStatus.isModifiable() && !selectedElementAreCmsNodes)
			return false;
		// RAMC status on the parent or on any selected element disables the command even when
		// every other test passed.
		if (parentStatus.isRamcObject() || selectedElementContainsRamcObject)
			return false;
		return true;
	}
    /*
     * (non-Javadoc)
     * @see org.eclipse.core.commands.AbstractHandler#isHandled()
     */
    @Override
    public boolean isHandled() {
        // The command always counts as handled; whether it can run is decided by isEnabled alone.
        return true;
    }
    /**
     * Get the common parent of a list of selected elements
     * @param selectedElements
     * @return the parent element or null if it is not unique.
     */
	private IElement getCommonParent(List<IElement> selectedElements){
		// Example: children A and B of owner P give P; if B belongs to Q instead, or any element
		// has no composition owner, the result is null. An empty list also gives null because the
		// loop never runs. Owners are compared with equals.
		IElement parentElement = null;
		IElement currentParentElement = null;
		for (IElement element : selectedElements) {
			currentParentElement = element.getCompositionOwner();
			if (currentParentElement == null) {
				return null;
			}
			if (parentElement == null) {
				parentElement = currentParentElement;
			} else if (!parentElement.equals(currentParentElement)){
				return null;
			}
		}
    	return parentElement;
	}
	
	/**
     * @return a list of selected adapters.
     */
    private List<IAdaptable> getSelectedAdapters() {
        // Returns an empty list when the view is not found or the selection is not structured.
        // Every selected object must be an IAdaptable for the cast to succeed.
        ArrayList<IAdaptable> selectedAdapters = new ArrayList<IAdaptable>();
        MdaExplorerView view = getMdaExplorerView();
        if (view == null) {
            return selectedAdapters;
        }
        ISelection selection = view.getCommonViewer().getSelection();
        List<Object> selectedObjects = null;
        IAdaptable adapter = null;
        if (selection instanceof IStructuredSelection) {
            selectedObjects = ((IStructuredSelection) selection).toList();
            for (Object obj : selectedObjects) {
                adapter = (IAdaptable) obj;
                selectedAdapters.add(adapter);
            }
        } else {
            return selectedAdapters;
        }
        return selectedAdapters;
    }
	
	 /**
     * @return a list of selected {@link IElement}.
     */
    private ArrayList<IElement> getSelectedElements() {
        // Follows the same steps as getSelectedAdapters but converts each entry with
        // getAdapter(IElement.class); an entry without that adapter is stored as null, keeping the
        // list in selection order.
        ArrayList<IElement> selectedElements = new ArrayList<IElement>();
        MdaExplorerView view = getMdaExplorerView();
        if (view == null) {
            return selectedElements;
        }
        ISelection selection = view.getCommonViewer().getSelection();
        List<Object> selectedObjects = null;
        IAdaptable adapter = null;
        if (selection instanceof IStructuredSelection) {
            selectedObjects = ((IStructuredSelection) selection).toList();
            for (Object obj : selectedObjects) {
                adapter = (IAdaptable) obj;
                selectedElements.add(adapter.getAdapter(IElement.class));
            }
        } else {
            return selectedElements;
        }
        return selectedElements;
    }


	private MdaExplorerView getMdaExplorerView() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null) {
			return null;
		}
		IWorkbenchPage page = window.getActivePage();
		if (page == null) {
			return null;
		}

		// getView(false) does not create a view that has not been instantiated yet, so this can
		// return null even when the reference exists.
		IViewReference[] viewRefs = page.getViewReferences();
		for (IViewReference viewRef : viewRefs) {
			if (viewRef.getId().equals("com.garvato.modelio.mda.MdaExplorerContentID")) {
				return (MdaExplorerView) viewRef.getView(false);
			}
		}
		return null;
	}
}
