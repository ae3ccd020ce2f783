/*
 * Handles drops of diagrams, diagram sets and diagram references onto a diagram set or a diagram
 * container in the browser tree. Both validateDrop and handleDrop pass the target through
 * getTargetAdapter. Both read the dragged items from the shared local selection transfer through
 * getDraggedObjects, so only drags that carry a local selection are handled. A copy or move runs
 * in one model transaction: ModelServices copies or moves the dragged sets, and when the target is
 * a set, dragged references and diagrams are added to it as referenced diagrams. After the commit,
 * the viewer is selected, expanded and refreshed on the target on a later UI turn.
 */
package com.garvato.modelio.diagram.browser.dnd;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.diagrams.IDiagramSet;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.exceptions.InvalidModelManipulationException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.model.ModelServices;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.core.transaction.NotCurrentTransactionException;
import com.garvato.modelio.diagram.browser.model.core.DiagramRef;
import com.garvato.modelio.diagram.browser.plugin.DiagramBrowser;
import com.garvato.modelio.diagram.browser.view.BrowserView;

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
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonDropAdapter;
import org.eclipse.ui.navigator.CommonDropAdapterAssistant;

public class BrowserDropAssistant extends CommonDropAdapterAssistant {

    @Override
    public IStatus handleDrop(CommonDropAdapter dropAdapter, DropTargetEvent event,
            final Object dropTarget) {

        // getTargetAdapter returns null for a null target and for anything that is neither a set
        // nor a container, so every other drop target cancels here.
        final IElement targetElement = getTargetAdapter(dropTarget);
        if (targetElement == null) {
            return Status.CANCEL_STATUS;
        }

        if (!checkTransferType(dropAdapter)) {
            return Status.CANCEL_STATUS;
        }

        Object data = event.data;
        // event.data is only checked for presence; the dragged items themselves are read again
        // from the local selection below.
        if (data == null || dropTarget == null) {
            return Status.CANCEL_STATUS;
        }

        List<Object> selectObjects = getDraggedObjects();
        if (selectObjects.isEmpty()) {
            return Status.CANCEL_STATUS;
        }

        // getTargetAdapter only passes sets and containers, so target always ends up equal to
        // targetElement here.
        IElement target = null;
        if (targetElement instanceof IDiagramContainer) {
            target = targetElement;
        } else if (targetElement instanceof IDiagramSet) {
            target = targetElement;
        }
        // event.detail selects the operation; copy and move share the same steps except for the
        // set service call and the removal of references from their old owners.
        if (event.detail == DND.DROP_COPY) {
            return processDropCopy(selectObjects, target);
        }
        if (event.detail == DND.DROP_MOVE) {
            return processDropMove(selectObjects, target);
        }
        // Any other operation, such as a link drop, returns null instead of a status.
        return null;

    }

    /**
     * Refuses the drop when a dragged element is the target itself or one of its composition
     * ancestors. For example, dragging set A onto its child A/B cancels, because isParentOf(A, B)
     * finds A as B's owner.
     */
    private IStatus processDropMove(List<Object> selectObjects, IElement target) throws NotCurrentTransactionException {

        for (Object obj : selectObjects) {
            if (obj instanceof IElement) {
                if (obj.equals(target) || isParentOf((IElement) obj, target)) {
                    return Status.CANCEL_STATUS;
                }
            }
        }

        IModelingSession session = DiagramBrowser.getInstance().getModelingSession();
        ITransactionManager txManager = session.getTransactionManager();
        // All model changes below happen inside this transaction; it is committed at the end, or
        // rolled back when the set move throws.
        ITransaction tx = txManager.createTransaction("Cut");

        // Only diagram sets go through ModelServices.moveTo; references and diagrams are handled
        // by the referenced-diagram loops further down.
        final List<IElement> sets = new ArrayList<>();
        for (Object obj : selectObjects) {
            if (obj instanceof IDiagramSet) {
                sets.add((IElement) obj);
            }
        }

        try {
            // moveTo is called even when sets is empty, for instance when only references were
            // dragged.
            ModelServices.moveTo(new ObList(sets), target);
        } catch (Exception e) {
            // The transaction is rolled back before the error dialog opens, and the drop is then
            // cancelled.
            txManager.rollback(tx);
            e.printStackTrace();
            MessageDialog.openError(null, "Error", e.getLocalizedMessage());
            if (!(e instanceof InvalidModelManipulationException)) {
                e.printStackTrace();
            }
            return Status.CANCEL_STATUS;
        }

        // A reference is moved by first removing its diagram from its former owner, then adding
        // it to the target set, so a reference dropped on its own set stays there.
        if (target instanceof IDiagramSet) {
            IDiagramSet targetAsSet = (IDiagramSet) target;
            for (Object obj : selectObjects) {
                if (obj instanceof DiagramRef) {

                    DiagramRef ref = (DiagramRef) obj;
                    // removed refererenced diagram if move/cut paste
                    ref.getReferenceOwner().removeReferencedDiagram(ref.getReferencedDiagram());

                    targetAsSet.addReferencedDiagram(ref.getReferencedDiagram());
                }
            }
        }

        if (target instanceof IDiagramSet) {
            IDiagramSet targetAsSet = (IDiagramSet) target;
            for (Object obj : selectObjects) {
                // A dragged diagram is not moved by ModelServices; the target set only gains a
                // reference to it.
                if (obj instanceof IAbstractDiagram) {
                    IAbstractDiagram diagram = (IAbstractDiagram) obj;
                    targetAsSet.addReferencedDiagram(diagram);
                }
            }
        }

        try {
            txManager.commit(tx);
            // Display.getCurrent only yields a display on the UI thread. The viewer update is
            // queued with asyncExec, so it runs after this drop handling has returned.
            Display.getCurrent().asyncExec(new Runnable() {
                @Override
                public void run() {
                    getBrowserView().getCommonViewer().setSelection(new StructuredSelection(target), true);
                    getBrowserView().getCommonViewer().expandToLevel(target, 1);
                    getBrowserView().getCommonViewer().refresh(target, true);
                }
            });
            return Status.OK_STATUS;
        } catch (InvalidTransactionException e) {
            return Status.CANCEL_STATUS;
        }
    }

    /**
     * Applies the same ancestor check as a move, so a set cannot be copied into itself or into one
     * of its own descendants.
     */
    private IStatus processDropCopy(List<Object> selectObjects, IElement target) throws NotCurrentTransactionException {

        for (Object obj : selectObjects) {
            if (obj instanceof IElement) {
                if (obj.equals(target) || isParentOf((IElement) obj, target)) {
                    return Status.CANCEL_STATUS;
                }
            }
        }

        IModelingSession session = DiagramBrowser.getInstance().getModelingSession();
        ITransactionManager txManager = session.getTransactionManager();
        ITransaction tx = txManager.createTransaction("Cut");

        final List<IElement> sets = new ArrayList<>();
        for (Object obj : selectObjects) {
            if (obj instanceof IDiagramSet) {
                sets.add((IElement) obj);
            }
        }

        // Unlike a move, the copy service is skipped when no sets were dragged, so dropping only
        // diagrams or references makes no copy call.
        if (!sets.isEmpty()) {
            try {
                ModelServices.copyTo(new ObList(sets), target);
            } catch (Exception e) {
                txManager.rollback(tx);
                e.printStackTrace();
                MessageDialog.openError(null, "Error", e.getLocalizedMessage());
                if (!(e instanceof InvalidModelManipulationException)) {
                    e.printStackTrace();
                }
                return Status.CANCEL_STATUS;
            }
        }

        if (target instanceof IDiagramSet) {
            IDiagramSet targetAsSet = (IDiagramSet) target;
            for (Object obj : selectObjects) {
                if (obj instanceof DiagramRef) {

                    DiagramRef ref = (DiagramRef) obj;
                    // Unlike a move, the reference stays with its former owner; the target set
                    // simply gains its own reference to the same diagram.
                    targetAsSet.addReferencedDiagram(ref.getReferencedDiagram());

                }
            }
        }

        if (target instanceof IDiagramSet) {
            IDiagramSet targetAsSet = (IDiagramSet) target;
            for (Object obj : selectObjects) {
                // Diagrams are not duplicated; the copy only adds each dragged diagram as a
                // referenced diagram of the target set.
                if (obj instanceof IAbstractDiagram) {
                    IAbstractDiagram diagram = (IAbstractDiagram) obj;
                    targetAsSet.addReferencedDiagram(diagram);
                }
            }
        }

        try {
            txManager.commit(tx);
            // The same deferred select, expand and refresh as a move, run on the UI thread after
            // the commit.
            Display.getCurrent().asyncExec(new Runnable() {

                @Override
                public void run() {
                    getBrowserView().getCommonViewer().setSelection(new StructuredSelection(target), true);
                    getBrowserView().getCommonViewer().expandToLevel(target, 1);
                    getBrowserView().getCommonViewer().refresh(target, true);
                }
            });
            return Status.OK_STATUS;
        } catch (InvalidTransactionException e) {
            return Status.CANCEL_STATUS;
        }

    }

    /**
     * Returns the target cast to IElement when it is a diagram set or container, and null
     * otherwise, including for null. The cast relies on sets and containers being IElement
     * instances.
     */
    private IElement getTargetAdapter(Object target) {
        if (target != null) {
            // Test the target element type.
            if (target instanceof IDiagramSet || target instanceof IDiagramContainer) {
                return (IElement) target;
            }
        }
        return null;
    }

    /**
     * Called while hovering. It rejects targets whose element status is not modifiable, transfers
     * other than the local selection, and empty drags. For a move onto a set it runs the same self
     * and ancestor check as handleDrop; moves onto a container and all copies pass that step
     * unchecked.
     */
    @Override
    public IStatus validateDrop(Object target, int operation, TransferData transferType) {
        final IElement targetElement = getTargetAdapter(target);
        if (targetElement == null) {
            return Status.CANCEL_STATUS;
        }

        // Modifiability is checked only during validation; handleDrop does not check it again.
        if (!targetElement.getElementStatus().isModifiable()) {
            return Status.CANCEL_STATUS;
        }

        if (!checkTransferType(transferType)) {
            return Status.CANCEL_STATUS;
        }

        List<Object> selectObjects = getDraggedObjects();
        if (selectObjects.isEmpty()) {
            return Status.CANCEL_STATUS;
        }

        if (operation == DND.DROP_MOVE) {

            if (target instanceof IDiagramSet) {
                IElement targeTElement = (IDiagramSet) target;
                for (Object obj : selectObjects) {
                    if (obj instanceof IElement) {
                        if (obj.equals(targetElement) || isParentOf((IElement) obj, targeTElement)) {
                            return Status.CANCEL_STATUS;
                        }
                    }
                }
            }
        }

        return Status.OK_STATUS;
    }

    /**
     * Used during validation, where only the hovered transfer type is known.
     */
    private boolean checkTransferType(TransferData transferType) {
        return LocalSelectionTransfer.getTransfer().isSupportedType(transferType);
    }

    /**
     * Used at drop time, where the adapter reports the transfer actually in use.
     */
    private boolean checkTransferType(CommonDropAdapter dropAdapter) {
        return LocalSelectionTransfer.getTransfer().isSupportedType(dropAdapter.getCurrentTransfer());
    }

    /**
     * Collects model objects from the local selection. An adaptable item is added once, as the first
     * of IAbstractDiagram, IDiagramSet and IElement it adapts to.
     */
    private List<Object> getDraggedObjects() {
        List<Object> selectedObjects = new ArrayList<>();
        ISelection sel = LocalSelectionTransfer.getTransfer().getSelection();
        if (sel instanceof IStructuredSelection) {
            IStructuredSelection ss = (IStructuredSelection) sel;
            for (Iterator<?> i = ss.iterator(); i.hasNext();) {
                Object o = i.next();
                if (o instanceof IAdaptable) {
                    IAdaptable ma = (IAdaptable) o;
                    if (ma.getAdapter(IAbstractDiagram.class) != null) {
                        selectedObjects.add(ma.getAdapter(IAbstractDiagram.class));
                    } else if (ma.getAdapter(IDiagramSet.class) != null) {
                        selectedObjects.add(ma.getAdapter(IDiagramSet.class));
                    } else if (ma.getAdapter(IElement.class) != null) {
                        selectedObjects.add(ma.getAdapter(IElement.class));
                    }
                } else if (o instanceof DiagramRef) {
                    selectedObjects.add(o);
                }
            }
            // A selection that is absent or not structured yields an empty list, which both
            // callers treat as a reason to cancel.
            return selectedObjects;
        } else {
            return selectedObjects;
        }
    }

    /**
     * Walks composition owners upward from element, recursing until an owner equals
     * parentCandidate (true) or the owner is null (false). The element itself is never compared,
     * so callers test equality separately. For example, with C owned by B and B owned by A,
     * isParentOf(A, C) checks B, recurses, and finds A.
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
     * Looks the browser view up by its view id in the active workbench page; findView gives null
     * when that view is not open.
     */
    protected BrowserView getBrowserView() {
        BrowserView browserView = (BrowserView) PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                .getActivePage().findView("com.garvato.modelio.diagram.browser.BrowserViewID");
        return browserView;
    }
}
