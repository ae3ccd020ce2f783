package com.garvato.modelio.mda.services.addStereotypeService;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

/**
 * Lets the user choose one of the stereotypes that apply to a model element and adds it to the
 * element.
 */
public class AddStereotypeService {

    /**
     * Opens the choice of the stereotypes defined for the element's metaclass that the element
     * does not carry yet, and adds the chosen one in an "Add stereotype" transaction. Nothing is
     * changed when the dialog is cancelled.
     *
     * @param modelingSession the modeling session
     * @param element the element to stereotype
     * @param parentShell the dialog's parent, or null for the active shell
     */
    public void addStereotype(IModelingSession modelingSession, IModelElement element, Shell parentShell) {
        List<IStereotype> candidates = getApplicableStereotypes(modelingSession, element);

        Shell shell = parentShell != null ? parentShell : Display.getCurrent().getActiveShell();
        ElementListSelectionDialog dialog = new ElementListSelectionDialog(shell, new LabelProvider() {
            @Override
            public String getText(Object obj) {
                IStereotype stereotype = (IStereotype) obj;
                String label = stereotype.getLabel();
                return (label == null || label.isEmpty()) ? stereotype.getName() : label;
            }
        });
        dialog.setTitle("Add stereotype");
        dialog.setMessage(element.getName());
        dialog.setElements(candidates.toArray());
        if (dialog.open() != Window.OK || dialog.getFirstResult() == null) {
            return;
        }

        ITransactionManager transactionManager = modelingSession.getTransactionManager();
        ITransaction transaction = transactionManager.createTransaction("Add stereotype");
        try {
            element.addExtension((IStereotype) dialog.getFirstResult());
            transactionManager.commit(transaction);
            transaction = null;
        } catch (InvalidTransactionException e) {
            transaction = null;
        } finally {
            if (transaction != null) {
                transactionManager.rollback(transaction);
            }
        }
    }

    /**
     * @return the stereotypes of the project's modules defined for the element's metaclass, less
     *         those the element already carries.
     */
    List<IStereotype> getApplicableStereotypes(IModelingSession modelingSession, IModelElement element) {
        List<IStereotype> candidates = new ArrayList<>();
        for (IStereotype stereotype : modelingSession.getModel().getMetamodelExtensions().getStereotypes(element.getClass())) {
            if (!element.getExtension().contains(stereotype)) {
                candidates.add(stereotype);
            }
        }
        return candidates;
    }
}
