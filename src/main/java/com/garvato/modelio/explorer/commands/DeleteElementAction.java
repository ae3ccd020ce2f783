/*
 * Deletes the model elements selected in the active workbench page, either when run as an action
 * or when the Delete key is released. Each selected object is adapted to a model element. The
 * selection is refused when it contains a project root or holds no usable element. Otherwise all
 * elements are removed inside one "Delete" transaction, and any refused removal rolls it back and
 * shows an error dialog.
 */
package com.garvato.modelio.explorer.commands;

import com.garvato.modelio.api.model.analyst.IAnalystProject;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IPropertyContainer;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.exceptions.InvalidModelManipulationException;
import com.garvato.modelio.api.utils.exceptions.ObElementDeletedException;
import com.garvato.modelio.api.utils.exceptions.ObElementNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.explorer.model.DependencyContainerAdapter;
import com.garvato.modelio.explorer.plugin.Explorer;
import com.garvato.modelio.explorer.util.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class DeleteElementAction extends Action implements KeyListener {
    public final static String ACTION_ID = "com.garvato.modelio.explorer.DeleteElementCommandID";

    public DeleteElementAction() {
        super();
    }

    public DeleteElementAction(String text, ImageDescriptor image) {
        super(text, image);
    }

    public DeleteElementAction(String text, int as) {
        super(text, as);
    }

    public DeleteElementAction(String text) {
        super(text);
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
        // Reacts on key release; the event argument is null because runWithEvent never reads it.
        if (e.keyCode == SWT.DEL) {
            runWithEvent(null);
        }
    }

    @Override
    public void runWithEvent(Event event) {
        // May hold null entries for selected objects that do not adapt to IElement; these are
        // skipped in the loop and counted in canDelete.
        List<IElement> selectedElements = getSelectedElements();

        IModelingSession session = Explorer.getInstance().getModelingSession();
        // canDelete reads the session without its own null check, so the session test must
        // short-circuit before it is called.
        boolean canDelete = session != null && canDelete(selectedElements);
        if (session != null && canDelete) {
            ITransactionManager transactionManager = session.getTransactionManager();
            // All removals share one transaction, so a failure on any element also undoes the
            // elements already removed.
            ITransaction transaction = transactionManager.createTransaction("Delete");
            try {
                IModelingSession modelingSession = session;
                for (IElement element : selectedElements) {
                    try {
                        // Null entries and elements that are no longer valid are skipped instead
                        // of aborting the deletion.
                        if (element == null || !element.isValid()) {
                            continue;
                        }
                        // A selected diagram is not passed to the model factory; only its origin
                        // is cleared, through deleteDiagramContext.
                        if (element instanceof IAbstractDiagram) {
                            deleteDiagramContext((IAbstractDiagram) element);
                            continue;
                        }
                        // ObElementDeletedException and ObElementNotFoundException from this call
                        // are swallowed, so an element that is already gone is treated as deleted
                        // and the loop continues.
                        modelingSession.getModelFactory().deleteElement(element);
                    } catch (ObElementDeletedException e) {
                    } catch (ObElementNotFoundException e) {
                    } catch (InvalidModelManipulationException e) {
                        // The rollback happens here, and the reference is nulled so that the
                        // finally block does not roll back a second time.
                        transactionManager.rollback(transaction);
                        transaction = null;
                        // The title names the element when it is a model element, otherwise its
                        // metaclass; it stays empty for a null element.
                        String title = "";
                        if (element instanceof IModelElement) {
                            title = Messages.getMessage("CannotDeleteElement", ((IModelElement) element).getName());
                        } else if (element != null) {
                            title = Messages.getMessage("CannotDelete", element.getMetaclassName());
                        }
                        MessageDialog.openError(null, title, e.getLocalizedMessage());
                        return;
                    }
                }
                // Reached only when no element raised InvalidModelManipulationException; nulling
                // the reference tells the finally block that the work is committed.
                transactionManager.commit(transaction);
                transaction = null;
            } catch (InvalidTransactionException e1) {
                transaction = null;
                MessageDialog.openError(null, "Delete", e1.getLocalizedMessage());
            } finally {
                // Rolls back on any other exit, such as an unchecked exception from the model
                // calls.
                if (transaction != null) {
                    transactionManager.rollback(transaction);
                    transaction = null;
                }
            }
        }
    }

    /**
     * Returns false when any element equals the root model package or one of the analyst roots,
     * and also when every entry is null.
     */
    private boolean canDelete(List<IElement> selectedElements) {
        IModelingSession session = Explorer.getInstance().getModelingSession();
        IPackage rootPackage = session.getModel().getProject().getModel();
        IAnalystProject requirementProject = session.getModel().getProject().getRootRequirement();
        IRequirementContainer requirementRoot = null;
        IRequirementContainer goalRoot = null;
        IRequirementContainer businessRuleRoot = null;
        IDictionary dictionaryRoot = null;
        IPropertyContainer propertiesRoot = null;
        // The analyst roots are compared only when the project has a requirement project;
        // otherwise they stay null and the guards below skip them.
        if (requirementProject != null) {
            dictionaryRoot = requirementProject.getDictionaryRoot();
            requirementRoot = requirementProject.getRequirementRoot();
            goalRoot = requirementProject.getGoalRoot();
            businessRuleRoot = requirementProject.getBusinessRuleRoot();
            propertiesRoot = requirementProject.getProperties();
        }

        int nbOfNullElements = 0;
        for (IElement element : selectedElements) {
            if (element == null) {
                nbOfNullElements++;
            } else if (element.equals(rootPackage) || (requirementRoot != null && element.equals(requirementRoot))
                    || (goalRoot != null && element.equals(goalRoot))
                    || (businessRuleRoot != null && element.equals(businessRuleRoot))
                    || (dictionaryRoot != null && element.equals(dictionaryRoot))
                    || (propertiesRoot != null && element.equals(propertiesRoot))) {
                System.err.println("Cannot delete a root");
                return false;
            }

        }
        // Example: three selected objects that all adapt to null give 3 == 3 and are refused, and
        // so does an empty list, where 0 == 0. One valid element among them lets the deletion
        // proceed.
        if (nbOfNullElements == selectedElements.size()) {
            System.err.println("No valid element to delete");
            return false;
        }

        return true;
    }

    /**
     * Each selected object is cast to IAdaptable and its IElement adapter, possibly null, is
     * added; a non-structured selection gives an empty list.
     */
    private List<IElement> getSelectedElements() {
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        ISelection selection = page.getSelection();
        List<IElement> selectedElements = new ArrayList<IElement>();
        IAdaptable adapter = null;
        if (selection instanceof IStructuredSelection) {
            List<Object> selectedObjects = ((IStructuredSelection) selection).toList();
            for (Object obj : selectedObjects) {
                adapter = (IAdaptable) obj;
                // Dependency container nodes are left out entirely, so they are neither deleted
                // nor counted as null entries.
                if (!(adapter instanceof DependencyContainerAdapter)) {
                    selectedElements.add(adapter.getAdapter(IElement.class));
                }
            }
            return selectedElements;
        }
        return selectedElements;
    }

    /**
     * Clears the diagram's origin; the diagram itself is not removed from the model.
     */
    private void deleteDiagramContext(IAbstractDiagram diagram) {
        diagram.setOrigin(null);
    }

}
