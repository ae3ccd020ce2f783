/*
 * Handles drops of model elements in the explorer's navigator. validateDrop accepts a drop only
 * when the local selection resolves to elements, the target is a ModelElementAdapter, and a series
 * of containment, type and modifiability checks pass. handleDrop splits the dragged items into
 * ordinary elements, diagrams and stereotypes. Within one transaction it copies or moves them
 * under the target, points diagram origins at the target and applies stereotypes as extensions;
 * any error rolls back and shows a dialog. After a commit, a dropped note is navigated to;
 * otherwise the target is expanded in the active explorer view.
 */
package com.garvato.modelio.mda.explorer.dnd;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IClassAssociation;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.exceptions.InvalidModelManipulationException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.model.CompositionExpert;
import com.garvato.modelio.core.model.ModelServices;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.mda.explorer.model.ModelElementAdapter;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;
import com.garvato.modelio.mda.explorer.views.MdaExplorerView;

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

public class MdaExplorerDropAssistant
        extends CommonDropAdapterAssistant {
    @Override
    public IStatus handleDrop(CommonDropAdapter dropAdapter, DropTargetEvent event, Object target) {
        Object data = event.data;
        // A drop without data or without a target returns CANCEL_STATUS; every other path through
        // handleDrop returns null.
        if (data != null && target != null) {
            IElement targetElement = null;

            // Any target that is not a ModelElementAdapter leaves targetElement null, which skips
            // all model changes below.
            if (target instanceof ModelElementAdapter) {
                ModelElementAdapter adapter = (ModelElementAdapter) target;
                targetElement = adapter.getElement();
            }

            List<IElement> pastedElements = new ArrayList<>();
            List<IElement> pastedDiagrams = new ArrayList<>();
            List<IStereotype> selectedStereotypes = new ArrayList<>();
            TransferData currentTransfer = dropAdapter.getCurrentTransfer();

            // Only local-selection transfers fill the element and stereotype lists. For other
            // transfer types they stay empty, though diagrams are still read from the local
            // selection below.
            if (LocalSelectionTransfer.getTransfer().isSupportedType(currentTransfer)) {
                // Each getSelectedElements call re-reads LocalSelectionTransfer. Stereotypes
                // become extensions only when the target is not a profile. For example, dragging
                // stereotype S and class C onto a package gives selectedStereotypes [S] and
                // pastedElements [C]; onto a profile it gives [] and [S, C].
                selectedStereotypes = getStereotypesAsExtensions(getSelectedElements(), targetElement);
                pastedElements = getElementsToCopy(getSelectedElements(), targetElement);
            }

            if (pastedElements != null && targetElement != null) {
                // Diagrams are gathered apart from other elements because getElementsToCopy leaves
                // them out for non-profile targets. For a profile target they are already in
                // pastedElements, so the diagram branches below skip profiles.
                pastedDiagrams = getDiagramsToCopy(getSelectedElements());
                // event.detail selects copy or move; any other operation changes nothing and
                // returns null.
                if (event.detail == DND.DROP_COPY) {
                    IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
                    ITransactionManager transactionManager = modelingSession.getTransactionManager();
                    // Element copies, diagram origins and stereotype extensions all share this
                    // transaction, so a failure in any step undoes every earlier step of the drop.
                    ITransaction transaction = transactionManager.createTransaction("Copy");
                    try {
                        List<IElement> copyResult = null;

                        try {
                            if (pastedElements.size() > 0) {
                                // copyResult keeps the copies; only its first entry is used after
                                // commit to choose the follow-up.
                                copyResult = ModelServices.copyTo(new ObList(pastedElements), targetElement);
                            }

                            // Diagrams are copied under the project's diagram root, and the copies
                            // get the target as origin. Onto a profile they are copied above.
                            if (pastedDiagrams.size() > 0 && !(targetElement instanceof IProfile)) {
                                IElement diagramRoot = modelingSession.getModel().getProject().getDiagramRoot();
                                // The cast to IModelElement assumes the drop target is a model
                                // element whenever diagrams are dropped on it.
                                for (IElement diagram : ModelServices.copyTo(new ObList<IElement>(pastedDiagrams), diagramRoot)) {
                                    ((IAbstractDiagram) diagram).setOrigin((IModelElement) targetElement);
                                }
                            }

                            // Apply stereotypes
                            if (targetElement instanceof IModelElement) {
                                IModelElement targetModelElement = (IModelElement) targetElement;
                                for (IStereotype selectedStereotype : selectedStereotypes) {
                                    // The check is by stereotype name, so a target that already
                                    // carries a stereotype with that name is not extended a second
                                    // time.
                                    if (!targetModelElement.isStereotyped(selectedStereotype.getName())) {
                                        targetModelElement.addExtension(selectedStereotype);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Rollback comes before the dialog, and returning null ends the drop
                            // without committing anything.
                            transactionManager.rollback(transaction);
                            MessageDialog.openError(null,
                                    MdaExplorer.I18N.getMessage("CopyFailed", new String[0]),
                                    e.getLocalizedMessage());
                            // InvalidModelManipulationException is shown to the user only; other
                            // exceptions also get a stack trace.
                            if (!(e instanceof InvalidModelManipulationException)) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        transactionManager.commit(transaction);

                        // Only the first copy steers the view. A note is opened through the
                        // navigate service; anything else expands the target in the explorer so
                        // that the copy shows under it.
                        if (copyResult != null && copyResult.size() >= 1) {
                            IElement copiedElement = copyResult.get(0);
                            if (copiedElement instanceof INote) {
                                O.getDefault().getNavigateService().fireNavigate(copiedElement);
                            } else {
                                MdaExplorerView view = getMdaExplorerView();
                                if (view != null) {
                                    view.setExpandedState(targetElement, true);
                                }
                            }
                        }
                    } catch (InvalidTransactionException e) {
                        MessageDialog.openError(null,
                                MdaExplorer.I18N.getMessage("CopyFailed", new String[0]),
                                e.getLocalizedMessage());
                    }
                } else if (event.detail == DND.DROP_MOVE) {
                    // Check target: if target is not a droppable element => return
                    for (int i = 0; i < pastedElements.size(); i++) {
                        // Moving an element onto itself or into one of its descendants would make
                        // it its own owner, so such a drop ends with no change. For example,
                        // moving package P onto R inside P::Q makes isParentOf walk R to Q to P
                        // and return true.
                        if (pastedElements.get(i).equals(targetElement) || isParentOf(pastedElements.get(i), targetElement)) {
                            return null;
                        }
                    }

                    IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
                    ITransactionManager transactionManager = modelingSession.getTransactionManager();
                    // The move runs in its own "Cut" transaction, so the element moves and origin
                    // changes commit or roll back together.
                    ITransaction transaction = transactionManager.createTransaction("Cut");
                    try {
                        try {
                            if (pastedElements.size() > 0) {
                                // moveTo re-parents the dragged elements themselves, so
                                // pastedElements still names the moved elements after commit.
                                ModelServices.moveTo(new ObList(pastedElements), targetElement);
                            }
                            // A moved diagram stays under the diagram root; only its origin changes.
                            if (!(targetElement instanceof IProfile)) {
                                for (IElement diagram : pastedDiagrams) {
                                    ((IAbstractDiagram) diagram).setOrigin((IModelElement) targetElement);
                                }
                            }
                        } catch (Exception e) {
                            transactionManager.rollback(transaction);
                            MessageDialog.openError(null,
                                    MdaExplorer.I18N.getMessage("MovingFailed", new String[0]),
                                    e.getLocalizedMessage());
                            // As with copying, an InvalidModelManipulationException only produces
                            // the dialog, without a stack trace.
                            if (!(e instanceof InvalidModelManipulationException)) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        transactionManager.commit(transaction);

                        // Unlike the copy branch, the dragged element itself is inspected, because
                        // a move keeps the same element.
                        if (pastedElements.size() >= 1) {
                            IElement movedElement = pastedElements.get(0);
                            if (movedElement instanceof INote) {
                                O.getDefault().getNavigateService().fireNavigate(movedElement);
                            } else {
                                MdaExplorerView view = getMdaExplorerView();
                                if (view != null) {
                                    view.setExpandedState(targetElement, true);
                                }
                            }
                        }
                    } catch (InvalidTransactionException e) {
                        MessageDialog.openError(null,
                                MdaExplorer.I18N.getMessage("MovingFailed", new String[0]),
                                e.getLocalizedMessage());
                    }
                }
            }
        } else {
            return Status.CANCEL_STATUS;
        }

        return null;
    }

    @Override
    public IStatus validateDrop(Object target, int operation, TransferData transferType) {

        List<IElement> selectedElements = null;

        // Other transfer types leave selectedElements null, which cancels the drop just below.
        if (LocalSelectionTransfer.getTransfer().isSupportedType(transferType)) {
            selectedElements = getSelectedElements();
        }

        IElement targetElement = null;

        if (target instanceof ModelElementAdapter) {
            ModelElementAdapter adapter = (ModelElementAdapter) target;
            targetElement = adapter.getElement();
        }

        // An empty or unresolvable selection, or a target that is not a model element, is rejected
        // before any further check.
        if (selectedElements == null || targetElement == null || selectedElements.size() == 0) {
            return Status.CANCEL_STATUS;
        }

        // A profile named "LocalProfile" accepts only profiles: one non-profile anywhere in the
        // selection rejects the whole drop.
        if (targetElement instanceof IProfile && targetElement.getName().equals("LocalProfile")) { //$NON-NLS-1$
            for (IElement element : selectedElements) {
                if (!(element instanceof IProfile)) {
                    return Status.CANCEL_STATUS;
                }
            }
        }

        // Check target: if target is not a droppable element => return
        if (operation == DND.DROP_MOVE) {
            // This check runs only for moves; copying an element into its own descendant is not
            // rejected here.
            for (int i = 0; i < selectedElements.size(); i++) {
                if (selectedElements.get(i).equals(targetElement) || isParentOf(selectedElements.get(i), targetElement)) {
                    return Status.CANCEL_STATUS;
                }
            }
        }

        /*
         * Hierarchy rule 1: To check if the target is able to be containing the selected element(s) on
         * composition links. If the composition dependency is null or empty then the drop will be canceled
         */
        for (IElement element : selectedElements) {
            // The default composition dependency names the relation through which the target could
            // own the element; null or empty means it cannot own it. A stereotype dropped on a
            // non-profile is let through as "Extension", matching handleDrop, which applies it
            // instead of containing it.
            String dep = CompositionExpert.getDefaultCompositionDep(targetElement, element);
            if ((dep == null || dep.equals("")) && !(targetElement instanceof IProfile) && element instanceof IStereotype) {
                dep = "Extension"; //$NON-NLS-1$
            }

            if (dep == null || dep.equals("")) {
                return Status.CANCEL_STATUS;
            }

            // Associations and links are rejected whatever the target is.
            if (element instanceof IAssociation || element instanceof ILink) {
                return Status.CANCEL_STATUS;
            }

            if (element instanceof IParameter) {
                IParameter parameter = (IParameter) element;
                // A return parameter cannot be dropped on an operation that already has a return
                // parameter.
                if (targetElement instanceof IOperation && parameter.getReturned() != null) {
                    IOperation targetOperation = (IOperation) targetElement;
                    if (targetOperation.getReturn() != null) {
                        return Status.CANCEL_STATUS;
                    }
                }
            }

            // A class association cannot be dropped on an association that already has a link to a
            // class.
            if (element instanceof IClassAssociation) {
                if (targetElement instanceof IAssociation) {
                    IAssociation targetAssociation = (IAssociation) targetElement;
                    if (targetAssociation.getLinkToClass() != null) {
                        return Status.CANCEL_STATUS;
                    }
                }
            }

            // Modules are never accepted as dropped elements.
            if (element instanceof IModule) {
                return Status.CANCEL_STATUS;
            }

            // A move changes both the element and its current composition owner, so both must be
            // modifiable. The owner is assumed to be present for every moved element.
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

        // The target must be modifiable for copies and moves alike; this is checked once after the
        // per-element loop.
        IElementStatus status = targetElement.getElementStatus();
        if (!status.isModifiable()) {
            return Status.CANCEL_STATUS;
        }

        // OK only after every selected element has passed every rule above.
        return Status.OK_STATUS;
    }

    /**
     * Adapts each item of the local selection to IElement, in selection order. Items that are not
     * adaptable or have no IElement adapter are skipped, so the list may be empty.
     */
    private List<IElement> getSelectedElements() {
        List<IElement> selectedElements = new ArrayList<>();

        ISelection selection = LocalSelectionTransfer.getTransfer().getSelection();
        if (selection instanceof IStructuredSelection) {
            IStructuredSelection structuredSelection = (IStructuredSelection) selection;
            for (Iterator<?> i = structuredSelection.iterator(); i.hasNext();) {
                Object o = i.next();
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
     * Recurses up the composition owners of element and returns true once parentCandidate is met,
     * or false at the root. The element itself is not compared, which is why callers test equality
     * separately.
     */
    private boolean isParentOf(IElement parentCandidate, IElement element) {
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
     * Stereotypes are collected only for non-profile targets; on a profile they are copied or
     * moved as ordinary elements instead.
     */
    private List<IStereotype> getStereotypesAsExtensions(List<IElement> elements, IElement target) {
        List<IStereotype> stereotypesList = new ArrayList<>();
        for (IElement element : elements) {
            if (element instanceof IStereotype && !(target instanceof IProfile)) {
                stereotypesList.add((IStereotype) element);
            }
        }
        return stereotypesList;
    }

    /**
     * A profile target keeps every element. Other targets drop stereotypes and diagrams, which are
     * handled as extensions and origin changes instead of containment.
     */
    private List<IElement> getElementsToCopy(List<IElement> elements, IElement target) {
        List<IElement> elementsToCopy = new ArrayList<>();

        for (IElement element : elements) {
            if (target instanceof IProfile) {
                elementsToCopy.add(element);
            } else {
                if (!(element instanceof IStereotype || element instanceof IAbstractDiagram)) {
                    elementsToCopy.add(element);
                }
            }
        }
        return elementsToCopy;
    }

    /**
     * Returns the active part only when it is an MdaExplorerView, and null otherwise. The drop
     * then skips expanding the target.
     */
    protected MdaExplorerView getMdaExplorerView() {
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (window == null) {
            return null;
        }

        IWorkbenchPage page = window.getActivePage();
        if (page == null) {
            return null;
        }

        IWorkbenchPart activePart = page.getActivePart();
        if (activePart instanceof MdaExplorerView) {
            return (MdaExplorerView) activePart;
        }

        return null;
    }

    /**
     * Keeps only diagrams, whatever the target is; handleDrop decides whether to use them.
     */
    private List<IElement> getDiagramsToCopy(List<IElement> items) {
        List<IElement> elementsToCopy = new ArrayList<>();

        for (IElement element : items) {
            if (element instanceof IAbstractDiagram) {
                elementsToCopy.add(element);
            }
        }
        return elementsToCopy;
    }
}
