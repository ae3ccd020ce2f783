/*
 * Copies the elements selected in the UML navigator view into the composition owner they all
 * share. Both execute and isEnabled read the current selection again on each call, turn each
 * selected adapter into an IElement, and require one common non-null owner. execute does the copy
 * inside a named transaction that is committed on success and otherwise rolled back or dropped.
 * isEnabled adds further conditions on element kinds, CMS-node and RAMC status, and whether the
 * owner can be modified. No state is kept between calls.
 */
package com.garvato.modelio.explorer.handlers;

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
import com.garvato.modelio.explorer.model.DependencyContainerAdapter;
import com.garvato.modelio.explorer.plugin.Explorer;
import com.garvato.modelio.explorer.views.UmlNavigatorView;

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

public class CloneElementHandler extends AbstractHandler {

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        // The selection is read again here rather than taken from isEnabled, so execute acts on
        // whatever is selected at the moment the command runs.
        List<IElement> selectedElements = getSelectedElements();
        // An empty selection yields a null parent, so the command then does nothing and opens no
        // transaction.
        IElement parentElement = getCommonParent(selectedElements);

        if (parentElement != null) {
            IModelingSession modelingSession = Explorer.getInstance().getModelingSession();
            ITransactionManager transactionManager = modelingSession.getTransactionManager();
            // The transaction is opened before the copy so that every model change made by copyTo
            // belongs to it and can be committed or rolled back as one unit.
            ITransaction transaction = transactionManager.createTransaction("Clone");

            try {
                // All selected elements are passed in one call, with their shared owner as the
                // target.
                ModelServices.copyTo(new ObList(selectedElements), parentElement);
                transactionManager.commit(transaction);
                // Clearing the reference marks the transaction as finished, so the finally block
                // does not roll it back after a successful commit.
                transaction = null;
            } catch (InvalidModelManipulationException e) {
                e.printStackTrace();
                // The failed copy is rolled back here, and the reference is then cleared so that
                // the finally block does not roll back a second time.
                transactionManager.rollback(transaction);
                transaction = null;
            } catch (InvalidTransactionException e) {
                e.printStackTrace();
                // The reference is cleared without a rollback, so the finally block leaves this
                // transaction alone.
                transaction = null;
            } finally {
                // The reference is still non-null only when an exception not caught above is
                // leaving the method, so the transaction is rolled back before it propagates.
                if (transaction != null) {
                    transactionManager.rollback(transaction);
                }
            }
        }
        return null;
    }

    @Override
    public boolean isEnabled() {
        // Any dependency container adapter in the selection disables the command before the
        // elements are even examined.
        List<IAdaptable> selectedAdapters = getSelectedAdapters();
        for (IAdaptable adapter : selectedAdapters) {
            if (adapter instanceof DependencyContainerAdapter) {
                return false;
            }
        }
        List<IElement> selectedElements = getSelectedElements();
        IElement parentElement = getCommonParent(selectedElements);

        // A null parent covers three cases: an empty selection, an element with no composition
        // owner, and elements with different owners.
        if (parentElement == null) {
            return false;
        }

        // The first flag stays true only if every selected element is a CMS node. The second
        // becomes true as soon as any selected element is a RAMC object.
        boolean selectedElementAreCmsNodes = true;
        boolean selectedElementContainsRamcObject = false;
        for (IElement selectedElement : selectedElements) {
            IElementStatus selectedElementStatus = selectedElement.getElementStatus();
            if (!selectedElementStatus.isCmsNode()) {
                selectedElementAreCmsNodes = false;
            }
            if (selectedElementStatus.isRamcObject()) {
                selectedElementContainsRamcObject = true;
            }
            // Associations, links, class associations and parameters whose getReturned() is
            // non-null each disable the command at once, whatever the other elements are.
            if (selectedElement instanceof IAssociation || selectedElement instanceof ILink) {
                return false;
            }
            if (selectedElement instanceof IClassAssociation) {
                return false;
            }
            if (selectedElement instanceof IParameter) {
                IParameter selectedParameter = (IParameter) selectedElement;
                if (selectedParameter.getReturned() != null) {
                    return false;
                }
            }
        }

        IElementStatus parentStatus = parentElement.getElementStatus();
        // An owner that cannot be modified is accepted only when every selected element is a CMS
        // node. For example, with an unmodifiable owner and two selected elements of which one is
        // not a CMS node, the command is disabled.
        if (!parentStatus.isModifiable() && !selectedElementAreCmsNodes) {
            return false;
        }
        // A RAMC object on either side, the owner or any selected element, disables the command
        // even when the owner can be modified.
        if (parentStatus.isRamcObject() || selectedElementContainsRamcObject) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isHandled() {
        // Always claiming to be handled leaves the decision about availability entirely to
        // isEnabled.
        return true;
    }

    /**
     * Returns one entry per selected object, in selection order, holding whatever
     * getAdapter(IElement.class) gives for that object. The list is empty when the view is absent
     * or the selection is not structured. Each object is cast to IAdaptable.
     */
    private ArrayList<IElement> getSelectedElements() {
        ArrayList<IElement> selectedElements = new ArrayList<>();
        UmlNavigatorView view = getUmlNavigatorView();
        if (view == null) {
            return selectedElements;
        }
        ISelection selection = view.getCommonViewer().getSelection();
        IAdaptable adapter = null;
        if (selection instanceof IStructuredSelection) {
            @SuppressWarnings("unchecked")
            List<Object> selectedObjects = ((IStructuredSelection) selection).toList();
            for (Object obj : selectedObjects) {
                adapter = (IAdaptable) obj;
                selectedElements.add(adapter.getAdapter(IElement.class));
            }
            return selectedElements;
        }
        return selectedElements;
    }

    /**
     * Returns the owner only if every element reports the same non-null composition owner under
     * equals. For example, with A and B both owned by P the result is P; if B is owned by Q
     * instead, the result is null.
     */
    private IElement getCommonParent(List<IElement> selectedElements) {
        IElement parentElement = null;
        IElement currentParentElement = null;
        for (IElement element : selectedElements) {
            currentParentElement = element.getCompositionOwner();
            if (currentParentElement == null) {
                return null;
            }
            if (parentElement == null) {
                parentElement = currentParentElement;
            } else {
                if (!parentElement.equals(currentParentElement)) {
                    return null;
                }
            }
        }
        return parentElement;
    }

    /**
     * Searches the active page for the navigator view by its ID. getView(false) does not restore
     * the view, so the result is null when no window, page or instantiated view exists.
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
        for (IViewReference viewRef : page.getViewReferences()) {
            if (viewRef.getId().equals("com.garvato.modelio.explorer.UmlNavigatorContentID")) {
                return (UmlNavigatorView) viewRef.getView(false);
            }
        }
        return null;
    }

    /**
     * Collects the selection in the same way as getSelectedElements but keeps the raw adapters, so
     * that isEnabled can test their concrete type.
     */
    private List<IAdaptable> getSelectedAdapters() {
        ArrayList<IAdaptable> selectedElements = new ArrayList<>();
        UmlNavigatorView view = getUmlNavigatorView();
        if (view == null) {
            return selectedElements;
        }
        ISelection selection = view.getCommonViewer().getSelection();
        IAdaptable adapter = null;
        if (selection instanceof IStructuredSelection) {
            @SuppressWarnings("unchecked")
            List<Object> selectedObjects = ((IStructuredSelection) selection).toList();
            for (Object obj : selectedObjects) {
                adapter = (IAdaptable) obj;
                selectedElements.add(adapter);
            }
            return selectedElements;
        }
        return selectedElements;
    }

}
