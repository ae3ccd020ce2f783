/*
 * Accepts copy and move drops of model elements and diagrams onto model nodes of the UML
 * navigator. validateDrop reads the dragged items from the shared LocalSelectionTransfer selection
 * and unwraps the target from its ModelElementAdapter. It then rejects drops by type, ownership
 * and modifiability rules. handleDrop re-reads the same selection, splits it into diagrams and
 * other elements, and runs both handlers inside one modeling-session transaction, which is
 * committed only when both report OK and rolled back otherwise. After a commit it either navigates
 * to a dropped note or expands the target in the active navigator view.
 */
package com.garvato.modelio.explorer.dnd;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IActivityDiagram;
import com.garvato.modelio.api.model.diagrams.IClassDiagram;
import com.garvato.modelio.api.model.diagrams.ICommunicationDiagram;
import com.garvato.modelio.api.model.diagrams.IDeploymentDiagram;
import com.garvato.modelio.api.model.diagrams.IObjectDiagram;
import com.garvato.modelio.api.model.diagrams.ISequenceDiagram;
import com.garvato.modelio.api.model.diagrams.IStateMachineDiagram;
import com.garvato.modelio.api.model.diagrams.IUseCaseDiagram;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassAssociation;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.INode;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.exceptions.InvalidModelManipulationException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.model.CompositionExpert;
import com.garvato.modelio.core.model.ModelServices;
import com.garvato.modelio.core.model.expert.CreationExpertRegistry;
import com.garvato.modelio.core.model.expert.ICreationExpert;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.explorer.model.ModelElementAdapter;
import com.garvato.modelio.explorer.plugin.Explorer;
import com.garvato.modelio.explorer.util.Messages;
import com.garvato.modelio.explorer.views.UmlNavigatorView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonDropAdapter;
import org.eclipse.ui.navigator.CommonDropAdapterAssistant;

public class UmlNavigatorDropAssistant extends CommonDropAdapterAssistant {
    /**
     * Operation "drop".
     * 
     * @param dropAdapter
     *            the drop adapter
     * @param dropTargetEvent
     *            the drop target event
     * @param target
     *            the target
     * @return a status
     */
    @Override
    public IStatus handleDrop(CommonDropAdapter dropAdapter, DropTargetEvent dropTargetEvent, Object target) {
        // The dropped payload is only checked for null; the elements actually moved or copied come
        // from the local selection transfer, not from this data object.
        Object dropData = dropTargetEvent.data;

        // drop element + validate target != null
        if (dropData == null || target == null) {
            return Status.CANCEL_STATUS;
        }
        List<IElement> selectedElements = null;
        // selectedElements stays null unless the current transfer is LocalSelectionTransfer, and a
        // null list skips all model changes below.
        TransferData currentTransfer = dropAdapter.getCurrentTransfer();

        // true in case of move of this navigator to this navigator
        if (LocalSelectionTransfer.getTransfer().isSupportedType(currentTransfer)) {
            selectedElements = getSelectedElements();
        }
        IElement targetElement = null;
        // Targets that are not ModelElementAdapter nodes leave targetElement null, which also
        // skips the drop.
        if (target instanceof ModelElementAdapter) {
            ModelElementAdapter adapter = (ModelElementAdapter) target;
            targetElement = adapter.getElement();
        }

        if (selectedElements != null && targetElement != null) {
            // Diagrams and other elements are split because diagrams are attached through their
            // origin while other elements change owner. For example, a selection of two classes
            // and one class diagram yields two dropped elements and one dropped diagram.
            ArrayList<IElement> droppedDiagrams = new ArrayList<IElement>();
            ArrayList<IElement> droppedElements = new ArrayList<IElement>();
            for (IElement e : selectedElements) {
                if (e instanceof IAbstractDiagram) {
                    droppedDiagrams.add(e);

                } else {
                    droppedElements.add(e);
                }
            }
            IModelingSession modelingSession = Explorer.getInstance().getModelingSession();
            ITransactionManager transactionManager = modelingSession.getTransactionManager();
            // The transaction is labelled "Copy" for DND.DROP_COPY and "Cut" for every other
            // detail, including DROP_MOVE.
            ITransaction transaction = transactionManager.createTransaction((dropTargetEvent.detail == DND.DROP_COPY) ? "Copy" //$NON-NLS-1$
                    : "Cut"); //$NON-NLS-1$
            try {
                // Both handlers run even if the first one fails; only their combined result
                // decides between commit and rollback.
                IStatus s1 = handleDropElements(droppedElements, targetElement, dropTargetEvent);
                IStatus s2 = handleDropDiagrams(droppedDiagrams, targetElement, dropTargetEvent);

                // The handlers return Status.OK_STATUS on success and null on failure, so a null
                // from either one leads to the rollback branch.
                if (Status.OK_STATUS.equals(s1) && Status.OK_STATUS.equals(s2)) {
                    transactionManager.commit(transaction);
                    // Clearing the reference after commit keeps the finally block from rolling
                    // back a committed transaction.
                    transaction = null;

                    if (!selectedElements.isEmpty()) {
                        // Only the first selected element decides the follow-up: a note is
                        // navigated to, and anything else causes the target node to be expanded in
                        // the active navigator view.
                        IElement movedElement = selectedElements.get(0);
                        if (movedElement instanceof INote) {
                            // if the element is a note, only navigate
                            O.getDefault().getNavigateService().fireNavigate(movedElement);

                        } else {
                            // expand drop target after commit
                            UmlNavigatorView view = getUmlNavigatorView();
                            if (view != null) {
                                view.setExpandedState(targetElement, true);
                            }
                        }
                    }

                } else {
                    transactionManager.rollback(transaction);
                    transaction = null; // no need to rollback again
                }
            } catch (InvalidTransactionException e) {
                transaction = null; // cannot rollback
                return null;

            } finally {
                // The transaction is still non-null here only when an unchecked exception left the
                // try block before commit or rollback, so it is rolled back on the way out.
                if (transaction != null) {
                    transactionManager.rollback(transaction);
                }
            }
        }
        // Every path past the early cancel ends with null, whether the drop was committed, rolled
        // back or skipped.
        return null;
    }

    /**
     * Operation "validateDrop".
     * 
     * @param target
     *            the target
     * @param operation
     *            the operation
     * @param transferType
     *            the transfer type
     * @return a status
     */
    @Override
    public IStatus validateDrop(Object target, int operation, TransferData transferType) {
        // Uses the same selection source as handleDrop, so validation and the later drop see the
        // same dragged items.
        List<IElement> selectedElements = null;

        if (LocalSelectionTransfer.getTransfer().isSupportedType(transferType)) {
            selectedElements = getSelectedElements();
        }
        IElement targetElement = null;
        if (target instanceof ModelElementAdapter) {
            ModelElementAdapter adapter = (ModelElementAdapter) target;
            targetElement = adapter.getElement();
        }

        // An empty selection, a missing target or a non-local transfer all cancel the drop.
        if (selectedElements == null || targetElement == null || selectedElements.size() == 0) {
            return Status.CANCEL_STATUS;
        }
        // For moves, each item is checked against the target and against every composition
        // ancestor of the target. For instance, dragging package P onto class C nested in P::A
        // cancels, because isParentOf finds P above C.
        if (operation == DND.DROP_MOVE) {
            for (int i = 0; i < selectedElements.size(); i++) {
                // don't allow to move an element into itself or one of its children
                if (selectedElements.get(i).equals(targetElement) || isParentOf(selectedElements.get(i), targetElement)) {
                    return Status.CANCEL_STATUS;
                }
            }
        }
        // check compatibility
        for (IElement element : selectedElements) {
            String dep = null;
            if (element instanceof IAbstractDiagram) {
                // A diagram is allowed only when DiagramContextHelper accepts the target type for
                // that kind of diagram.
                if (!DiagramContextHelper.isValidContext((IModelElement) targetElement, (IAbstractDiagram) element)) {
                    // incompatible diagrams
                    return Status.CANCEL_STATUS;
                }
            } else if (element instanceof IAssociation) {
                // associations cannot be dropped
                return Status.CANCEL_STATUS;
            } else if (element instanceof ILink) {
                // links cannot be dropped
                return Status.CANCEL_STATUS;
            } else if (element instanceof IParameter) {
                IParameter parameter = (IParameter) element;
                // Non-return parameters, and return parameters dropped on anything but an
                // operation, pass this branch without further checks.
                if (targetElement instanceof IOperation && parameter.getReturned() != null) {
                    // cannot drop a return parameter in an operation that
                    // already has one
                    IOperation targetOperation = (IOperation) targetElement;
                    if (targetOperation.getReturn() != null) {
                        return Status.CANCEL_STATUS;
                    }
                }
            } else if (element instanceof IClassAssociation) {
                if (targetElement instanceof IAssociation) {
                    // we cannot drop an association class into an association
                    // that is linked to a class
                    IAssociation targetAssociation = (IAssociation) targetElement;
                    if (targetAssociation.getLinkToClass() != null) {
                        return Status.CANCEL_STATUS;
                    }
                }
            } else if (element instanceof IModule) {
                // modules cannot be moved
                return Status.CANCEL_STATUS;
            } else {
                // The final branch needs both a non-empty default composition dependency from the
                // target to the element and approval from canBeParentOf.
                dep = CompositionExpert.getDefaultCompositionDep(targetElement, element);
                if (dep == null || dep.equals("")) { //$NON-NLS-1$
                    // no dependency can be set between element and composition
                    // parent.
                    return Status.CANCEL_STATUS;
                }
                if (!canBeParentOf(targetElement, element)) {
                    return Status.CANCEL_STATUS;
                }
            }

            // For moves, both the element and its current composition owner must be modifiable,
            // because the move edits both.
            if (operation == DND.DROP_MOVE) {
                IElementStatus status = element.getElementStatus();
                if (!status.isModifiable()) {
                    return Status.CANCEL_STATUS;
                }
                IElement parentElement = element.getCompositionOwner();
                status = parentElement.getElementStatus();
                if (!status.isModifiable()) {
                    return Status.CANCEL_STATUS;
                }
            }
        }
        // The target must be modifiable for copy and move alike, and this is checked only after
        // every element has passed.
        IElementStatus status = targetElement.getElementStatus();
        if (!status.isModifiable()) {
            return Status.CANCEL_STATUS;
        }

        return Status.OK_STATUS;
    }

    /**
     * Return the Uml navigator view.
     * 
     * @return an UmlNavigator view
     */
    protected UmlNavigatorView getUmlNavigatorView() {
        // Returns the navigator only when it is the active part of the active page. Any other
        // active part, or no active window or page, yields null, and callers then skip the
        // expansion.
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (window == null) {
            return null;
        }
        IWorkbenchPage page = window.getActivePage();
        if (page == null) {
            return null;
        }
        IWorkbenchPart activePart = page.getActivePart();
        if (activePart instanceof UmlNavigatorView) {
            return (UmlNavigatorView) activePart;

        } else {
            return null;
        }

    }

    /**
     * return the list of selected elements.
     * 
     * @return a list of selected elements
     */
    private List<IElement> getSelectedElements() {
        List<IElement> selectedElements = new ArrayList<IElement>();
        // Reads the selection that LocalSelectionTransfer holds for the current drag, not data
        // carried by the drop event.
        ISelection selection = LocalSelectionTransfer.getTransfer().getSelection();
        if (selection instanceof IStructuredSelection) {
            IStructuredSelection structuredSelection = (IStructuredSelection) selection;
            Iterator i = structuredSelection.iterator();
            Object o = null;
            while (i.hasNext()) {
                o = i.next();

                // Items that are not IAdaptable, or that adapt to null, are skipped, so the list
                // can be shorter than the selection or empty. A non-structured selection gives an
                // empty list.
                if (o instanceof IAdaptable) {
                    IAdaptable adapter = (IAdaptable) o;
                    IElement element = adapter.getAdapter(IElement.class);
                    if (element != null) {
                        selectedElements.add(element);
                    }
                }
            }
        }
        return selectedElements;
    }

    /**
     * Return true if an element is a parent of another.
     * 
     * @param parentCandidate
     *            parent candidate
     * @param element
     *            element to test
     * @return true if parentCandidate is parent of element, false otherwise
     */
    private boolean isParentOf(IElement parentCandidate, IElement element) {
        // Walks composition owners upward from element, one recursive step per level, until it
        // meets parentCandidate or an element with no owner. Element itself is never compared,
        // which is why callers test equality separately.
        IElement parent = element.getCompositionOwner();
        if (parent == null) {
            return false;
        }
        if (parentCandidate.equals(parent)) {
            return true;
        }
        return isParentOf(parentCandidate, parent);
    }

    /**
     * Return true if an element can be parent of another.
     * 
     * @param parent
     *            parent candidate
     * @param child
     *            element to test
     * @return true if parent can be parent of child, false otherwise
     */
    private boolean canBeParentOf(IElement parent, IElement child) {
        ICreationExpert elementCreationExpert;

        // Stereotypes on the parent can only veto: a stereotype expert that approves does not end
        // the check, which continues with the expert for the parent's class.
        if (parent instanceof IModelElement) {
            IModelElement modelElement = (IModelElement) parent;
            List<IStereotype> st = modelElement.getExtension();
            Iterator<IStereotype> i = st.iterator();
            IStereotype s;
            while (i.hasNext()) {
                s = i.next();
                elementCreationExpert = CreationExpertRegistry.getExpert(s);
                // a stereotype expert that neither owns nor links the child forbids it
                if (elementCreationExpert != null && !elementCreationExpert.canOwn(parent, child, null)
                        && !elementCreationExpert.canLinkFrom(parent, null)) {
                    return false;
                }
            }
        }
        // The class-level expert is looked up by the parent's runtime class. The child is accepted
        // if that expert can own it or, failing that, can link from the parent.
        elementCreationExpert = CreationExpertRegistry.getExpert(parent.getClass());
        if (elementCreationExpert.canOwn(parent, child, null)) {
            return true;
        }

        return elementCreationExpert.canLinkFrom(parent, null);
    }

    /**
     * Handle diagram dropping.
     * 
     * @param droppedDiagrams
     *            list of diagrams dropped
     * @param targetElement
     *            the target element
     * @param event
     *            the drop target event
     * @return a status
     */
    private IStatus handleDropDiagrams(ArrayList<IElement> droppedDiagrams, IElement targetElement, DropTargetEvent event) {
        // copy diagrams:
        // - elements must be copied in model
        // - and origin must be set.
        if (event.detail == DND.DROP_COPY) { // COPY
            if (droppedDiagrams.isEmpty()) {
                return Status.OK_STATUS;
            }
            // Copies are placed under the project's diagram root, not under the target; the target
            // only becomes the origin of each copy.
            IElement targetDiagram = O.getDefault().getModelingSession().getModel().getProject().getDiagramRoot();
            // copyTo returns the new diagrams, and it is these copies, not the dragged originals,
            // whose origin is set.
            List<IElement> copiedDiagrams = ModelServices.copyTo(new ObList(droppedDiagrams), targetDiagram);

            for (IElement diagram : copiedDiagrams) {
                ((IAbstractDiagram) diagram).setOrigin((IModelElement) targetElement);
            }
            return Status.OK_STATUS;

        }
        // move diagrams:
        // - elements are already in model, only origin are to be
        // modified.
        if (event.detail == DND.DROP_MOVE) { // MOVE
            // A move leaves each diagram where it is in the model and only repoints its origin to
            // the target.
            for (IElement d : droppedDiagrams) {
                ((IAbstractDiagram) d).setOrigin((IModelElement) targetElement);
            }
            return Status.OK_STATUS;
        } else {
            // Any detail other than copy or move returns null, even for an empty list, which makes
            // handleDrop roll back.
            return null;
        }

    }

    /**
     * Handle elements dropping.
     * 
     * @param droppedElements
     *            list of elements dropped
     * @param targetElement
     *            the target element
     * @param event
     *            the drop target event
     * @return a status
     */
    private IStatus handleDropElements(ArrayList<IElement> droppedElements, IElement targetElement, DropTargetEvent event) {
        // copy elements:
        // - elements must be copied in model
        if (droppedElements.size() == 0) {
            // An empty list succeeds for any drop detail, before the detail is examined.
            return Status.OK_STATUS;
        }
        if (event.detail == DND.DROP_COPY) { // COPY
            List<IElement> copyResult = null;

            try {
                // copyTo receives the whole list at once, wrapped in an ObList.
                copyResult = ModelServices.copyTo(new ObList(droppedElements), targetElement);
            } catch (Exception e) {
                // A failed copy shows an error dialog and returns null, so handleDrop rolls back.
                // The stack trace is printed only for exceptions other than
                // InvalidModelManipulationException.
                MessageDialog.openError(null, Messages.getMessage("CopyFailed"), e.getLocalizedMessage()); //$NON-NLS-1$
                if (!(e instanceof InvalidModelManipulationException)) {
                    e.printStackTrace();
                }
                return null;
            }
            // The copy follow-up looks at the first returned copy: a note is navigated to,
            // otherwise the target is expanded. This runs before handleDrop commits.
            if (copyResult != null && copyResult.size() >= 1) {
                // only the first copied element is considered
                IElement copiedElement = copyResult.get(0);

                if (copiedElement instanceof INote) {
                    // if the element is a note, only navigate
                    O.getDefault().getNavigateService().fireNavigate(copiedElement);
                } else {
                    // expand drop target
                    UmlNavigatorView view = getUmlNavigatorView();
                    if (view != null) {
                        view.setExpandedState(targetElement, true);
                    }
                }
            }

        } else if (event.detail == DND.DROP_MOVE) { // MOVE
            // The self and ancestor check from validateDrop is repeated here, and a hit returns
            // null so the whole transaction is rolled back.
            for (int i = 0; i < droppedElements.size(); i++) {
                // don't move element to itself
                if (droppedElements.get(i).equals(targetElement) || isParentOf(droppedElements.get(i), targetElement)) {
                    return null;
                }
            }

            // move elements:
            // - elements are already in model, only owner are to be
            // modified.
            try {
                // moveTo changes the owner of all listed elements to the target in one call.
                ModelServices.moveTo(new ObList(droppedElements), targetElement);
            } catch (Exception e) {
                // A failed move is reported and answered as in the copy branch.
                MessageDialog.openError(null, Messages.getMessage("MovingFailed"), e.getLocalizedMessage()); //$NON-NLS-1$
                if (!(e instanceof InvalidModelManipulationException)) {
                    e.printStackTrace();
                }
                return null;
            }
        }
        // Also reached for drop details other than copy or move, which therefore succeed without
        // changing anything.
        return Status.OK_STATUS;
    }

    /**
     * A helper class to validate the diagram contexts.
     */
    static class DiagramContextHelper {
        /**
         * Sequence, activity, state machine and communication diagrams are refused on every
         * target. Class, deployment, object and use case diagrams are accepted only on the target
         * types listed in their branch, and any other diagram type is accepted everywhere. For
         * example, a class diagram dropped on a target matching none of IPackage, IComponent,
         * IClass or IInterface falls through to false.
         */
        public static boolean isValidContext(IModelElement targetElement, IAbstractDiagram diagram) {
            if (diagram instanceof ISequenceDiagram) {
                return false;
            } else if (diagram instanceof IActivityDiagram) {
                return false;
            } else if (diagram instanceof IStateMachineDiagram) {
                return false;
            } else if (diagram instanceof ICommunicationDiagram) {
                return false;
            } else if (diagram instanceof IClassDiagram) {
                if (targetElement instanceof IPackage) {
                    return true;
                }
                if (targetElement instanceof IComponent) {
                    return true;
                }
                if (targetElement instanceof IClass) {
                    return true;
                }
                if (targetElement instanceof IInterface) {
                    return true;
                }

            } else if (diagram instanceof IDeploymentDiagram) {
                if (targetElement instanceof IPackage) {
                    return true;
                }
                if (targetElement instanceof IComponent) {
                    return true;
                }
                if (targetElement instanceof IClass) {
                    return true;
                }
                if (targetElement instanceof IArtifact) {
                    return true;
                }
                if (targetElement instanceof INode) {
                    return true;
                }

            } else if (diagram instanceof IObjectDiagram) {
                if (targetElement instanceof IArtifact) {
                    return true;
                }
                if (targetElement instanceof IBindableInstance) {
                    return true;
                }
                if (targetElement instanceof IClass) {
                    return true;
                }
                if (targetElement instanceof ICollaboration) {
                    return true;
                }
                if (targetElement instanceof IComponent) {
                    return true;
                }
                if (targetElement instanceof IInstance) {
                    return true;
                }
                if (targetElement instanceof INode) {
                    return true;
                }
                if (targetElement instanceof IPackage) {
                    return true;
                }

            } else if (diagram instanceof IUseCaseDiagram) {
                if (targetElement instanceof IPackage) {
                    return true;
                }
                if (targetElement instanceof IComponent) {
                    return true;
                }
                if (targetElement instanceof IClass) {
                    return true;
                }
                if (targetElement instanceof IUseCase) {
                    return true;
                }
                if (targetElement instanceof IInterface) {
                    return true;
                }
            } else {
                return true;
            }

            // Reached only when a listed diagram kind found no matching target type.
            return false;
        }
    }
}
