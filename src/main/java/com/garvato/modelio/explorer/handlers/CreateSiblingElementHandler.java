/*
 * Creates a new sibling for each element selected in the UML navigator view, under the owner those
 * elements share. Afterwards it selects the last element created and starts in-place editing of
 * its name. All creations run in one transaction; if it fails or is dropped, nothing is selected.
 * isEnabled applies the same selection and owner rules as the other handlers and also rejects
 * dependency container adapters. The navigator view is located again by its ID on every call.
 */
package com.garvato.modelio.explorer.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IClassAssociation;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.explorer.commands.CreateSiblingElementServices;
import com.garvato.modelio.explorer.model.DependencyContainerAdapter;
import com.garvato.modelio.explorer.model.ModelElementAdapter;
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

public class CreateSiblingElementHandler extends AbstractHandler {

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        List<IElement> selectedElements = getSelectedElements();

        // A null parent, which includes an empty selection, makes the command return before any
        // transaction is opened.
        IElement parentElement = getCommonParent(selectedElements);
        if (parentElement == null) {
            return null;
        }

        IModelingSession modelingSession = Explorer.getInstance().getModelingSession();
        ITransactionManager transactionManager = modelingSession.getTransactionManager();
        ITransaction transaction = transactionManager.createTransaction("Create a Sibling");

        // Each loop iteration overwrites this value, so only the sibling of the last selected
        // element is selected and edited afterwards.
        IElement lastCreatedElement = null;
        try {

            for (IElement selectedElement : selectedElements) {
                // All siblings are created under the one transaction. A failure partway through
                // leaves the transaction open, so the finally block rolls back the siblings
                // already created.
                lastCreatedElement = CreateSiblingElementServices.createSibling(parentElement, selectedElement);
            }
            transactionManager.commit(transaction);
            // Clearing the reference tells the finally block that the commit succeeded and no
            // rollback is needed.
            transaction = null;
        } catch (InvalidTransactionException e1) {
            e1.printStackTrace();
            // The transaction is dropped without a rollback, and lastCreatedElement is cleared so
            // that nothing is selected afterwards.
            transaction = null;
            lastCreatedElement = null;
        } catch (Exception e) {
            // Any other exception leaves the transaction reference set, which makes the finally
            // block roll it back and clear lastCreatedElement.
            e.printStackTrace();
        } finally {
            if (transaction != null) {
                // After a rollback the created element no longer exists in the model, so it is
                // cleared to prevent the view from trying to select it.
                transactionManager.rollback(transaction);
                lastCreatedElement = null;
            }
        }

        // Select the new element and start editing its name
        UmlNavigatorView view = getUmlNavigatorView();
        if ((view != null) && (lastCreatedElement != null)) {
            view.selectElement(lastCreatedElement);
            // The view's adapter cache maps the model element to its tree adapter. Cell editing
            // then starts on column 0 of that adapter, and is skipped when no adapter is cached.
            ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(lastCreatedElement);
            if (adapter != null) {
                view.getCommonViewer().editElement(adapter, 0);
            }
        }
        return null;
    }

    @Override
    public boolean isEnabled() {
        // This check also returns true when the navigator view cannot be found, so the command is
        // disabled in that case too.
        if (selectionContainsFakeAdapter()) {
            return false;
        }

        List<IElement> selectedElements = getSelectedElements();

        IElement parentElement = getCommonParent(selectedElements);
        if (parentElement == null) {
            return false;
        }

        // The first flag stays true only if every selected element is a CMS node; the second
        // becomes true if any selected element is a RAMC object.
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
            // non-null each disable the command immediately.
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
        // An owner that cannot be modified is tolerated only when every selected element is a CMS
        // node.
        if (!parentStatus.isModifiable() && !selectedElementAreCmsNodes) {
            return false;
        }
        // A RAMC object as the owner or anywhere in the selection disables the command even when
        // the owner can be modified.
        if (parentStatus.isRamcObject() || selectedElementContainsRamcObject) {
            return false;
        }
        return true;
    }

    /**
     * Returns an empty list when there is no view or the selection is not structured. Otherwise it
     * holds getAdapter(IElement.class) for each selected object, in selection order.
     */
    private List<IElement> getSelectedElements() {
        UmlNavigatorView view = getUmlNavigatorView();
        ArrayList<IElement> selectedElements = new ArrayList<>();
        if (view == null) {
            return selectedElements;
        }
        ISelection selection = view.getCommonViewer().getSelection();
        IAdaptable adapter = null;
        if (selection instanceof IStructuredSelection) {
            List<?> selectedObjects = ((IStructuredSelection) selection).toList();
            for (Object obj : selectedObjects) {
                adapter = (IAdaptable) obj;
                selectedElements.add(adapter.getAdapter(IElement.class));
            }
            return selectedElements;
        }
        return selectedElements;
    }

    /**
     * Returns the shared non-null composition owner under equals, or null for an empty list, an
     * element without an owner, or mixed owners.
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
     * getView(false) does not restore the view, so null is returned when the view has not been
     * instantiated, as well as when there is no active window or page.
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
     * Returns true when the view is missing or when the selection contains a dependency container
     * adapter. A selection that is not structured returns false.
     */
    private boolean selectionContainsFakeAdapter() {
        UmlNavigatorView view = getUmlNavigatorView();
        if (view == null) {
            return true;
        }
        ISelection selection = view.getCommonViewer().getSelection();
        if (selection instanceof IStructuredSelection) {
            List<?> selectedObjects = ((IStructuredSelection) selection).toList();
            for (Object obj : selectedObjects) {
                if (obj instanceof DependencyContainerAdapter) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }
}
