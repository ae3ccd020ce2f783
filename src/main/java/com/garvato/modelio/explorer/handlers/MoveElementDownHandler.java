/*
 * Moves each element selected in the UML navigator view one step down: it goes to just after the
 * next element of exactly the same runtime class in its owner's dependency list. Diagrams are
 * grouped under their origin and the "product" dependency. Other elements use the composition
 * dependency named by CompositionServices. The new order is first worked out in a local list, then
 * written back with reorderDep in one transaction. isEnabled checks only for a common owner that
 * can be modified.
 */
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

public class MoveElementDownHandler extends AbstractHandler {

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        List<IElement> selectedElements = getSelectedElements();
        IElement parentElement = getCommonParent(selectedElements);

        if (parentElement != null) {
            // nbToMove counts the elements placed in the local list. depName keeps the dependency
            // name computed in the final loop iteration, which is the one handed to reorderDep.
            int nbToMove = 0;
            String depName = "";

            List<IElement> listToReorder = new ArrayList<>();

            // The loop runs from the last selected element to the first, so that adjacent selected
            // elements keep their order. With [A, B, C] all of one class and A, B selected in that
            // order, B first gives [A, C, B], then A gives [C, A, B].
            for (int i = selectedElements.size() - 1; i >= 0; i--) {
                IElement element = selectedElements.get(i);
                if (element instanceof IAbstractDiagram) {
                    depName = "product";
                } else {
                    depName = CompositionServices.getCompositionParentDep(element);
                }
                Meta meta = new Meta(parentElement);

                // The list is filled only once, from the dependency of the first element processed
                // (the last one selected). Every later iteration reorders that same list.
                if (listToReorder.isEmpty()) {
                    listToReorder.addAll(meta.getDependencyElements(depName));
                }

                int index = computeNewIndex(element, listToReorder);

                // When any element has no later element of the same class, for example because it
                // is already at the end, the whole command returns. At that point only the local
                // list has changed and no transaction has been opened.
                if (index == -1) {
                    return null;
                }
                nbToMove++;
                // The index was computed before the removal, so after the element is removed that
                // same index falls just after the found sibling. With [A, X, C], where only A and
                // C share a class, A gets index 2 and the list becomes [X, C, A].
                listToReorder.remove(element);
                listToReorder.add(index, element);
            }

            if (nbToMove > 0) {
                IModelingSession modelingSession = Explorer.getInstance().getModelingSession();
                ITransactionManager transactionManager = modelingSession.getTransactionManager();
                ITransaction transaction = transactionManager.createTransaction("MoveDown");

                try {
                    // The whole reordered list is written back for the dependency in one call.
                    ModelServices.reorderDep(parentElement, depName, listToReorder);
                    transactionManager.commit(transaction);
                    transaction = null;
                } catch (InvalidModelManipulationException e) {
                    // The reference is still set while this exception propagates, so the finally
                    // block rolls back the transaction first.
                    throw new ExecutionException(e.getMessage(), e);
                } finally {
                    if (transaction != null) {
                        transactionManager.rollback(transaction);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean isEnabled() {
        // Enablement does not check whether any move is possible; in that case execute simply
        // returns without changing anything.
        List<IElement> selectedElements = getSelectedElements();

        IElement parentElement = getCommonParent(selectedElements);
        if (parentElement == null) {
            return false;
        }

        IElementStatus parentStatus = parentElement.getElementStatus();
        return parentStatus.isModifiable();
    }

    /**
     * Returns getAdapter(IElement.class) for each selected object, in selection order. The list is
     * empty when the view is missing or the selection is not structured.
     */
    private List<IElement> getSelectedElements() {
        ArrayList<IElement> selectedElements = new ArrayList<>();
        UmlNavigatorView view = getUmlNavigatorView();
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
     * For diagrams the owner is taken from getOrigin() instead of getCompositionOwner(). All
     * elements must share one non-null owner under equals, otherwise the result is null.
     */
    private IElement getCommonParent(List<IElement> selectedElements) {
        IElement parentElement = null;
        IElement currentParentElement = null;
        for (IElement element : selectedElements) {
            if (element instanceof IAbstractDiagram) {
                currentParentElement = ((IAbstractDiagram) element).getOrigin();
            } else {
                currentParentElement = element.getCompositionOwner();
            }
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

    // Next position after the element holding an element of the same class, or -1 if none
    private int computeNewIndex(IElement element, List<IElement> listToReorder) {
        // When the element is absent from the list, indexOf gives -1 and the scan starts at
        // position 0.
        int index = listToReorder.indexOf(element) + 1;

        // Classes are compared by identity, so an element of a subclass or superclass does not
        // count as a match and is skipped.
        while (index < listToReorder.size() && listToReorder.get(index).getClass() != element.getClass()) {
            index++;
        }
        if (index >= listToReorder.size()) {
            return -1;
        }
        return index;
    }

    /**
     * getView(false) does not restore the view, so the result is null when the view has not been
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

}
