package com.garvato.modelio.mda.services.addStereotypeService;

import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.model.MetaModelExpert;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

/**
 * Adds a stereotype to a model element: the user picks it among the stereotypes of the installed
 * modules that the element's metaclass accepts and that the element does not carry yet.
 */
public class AddStereotypeService {

    /**
     * Prompts the user for a stereotype and adds it to the element in a transaction. Nothing is done
     * when no stereotype applies or when the user cancels.
     * 
     * @param session the modeling session
     * @param element the element to extend
     * @param parentShell the shell of the dialog, or null for the active workbench window's shell
     */
    public void addStereotype(IModelingSession session, IModelElement element, Shell parentShell) {
        List<IStereotype> stereotypes = getApplicableStereotypes(session, element);
        if (stereotypes.isEmpty()) {
            return;
        }

        Shell shell = parentShell;
        if (shell == null) {
            shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        }

        ElementListSelectionDialog dialog = new ElementListSelectionDialog(shell, new LabelProvider() {
            @Override
            public String getText(Object obj) {
                IStereotype stereotype = (IStereotype) obj;
                return stereotype.getName() + " (" + stereotype.getOwner().getName() + ")";
            }
        });
        dialog.setTitle("Add stereotype");
        dialog.setMessage(element.getName());
        dialog.setMultipleSelection(false);
        dialog.setElements(stereotypes.toArray());

        if (dialog.open() == Window.OK) {
            IStereotype stereotype = (IStereotype) dialog.getFirstResult();
            if (stereotype != null) {
                apply(session, element, stereotype);
            }
        }
    }

    /**
     * The stereotypes defined in the profiles of the project's installed modules whose base
     * metaclass the element is an instance of, less those the element already carries.
     * 
     * @param session the modeling session
     * @param element the element to extend
     * @return the stereotypes, in module, profile and definition order
     */
    public List<IStereotype> getApplicableStereotypes(IModelingSession session, IModelElement element) {
        List<IStereotype> result = new ArrayList<>();
        IProject project = session.getModel().getProject();
        List<IStereotype> applied = element.getExtension();

        for (IModule module : project.getInstalled()) {
            for (IProfile profile : module.getOwnedProfile()) {
                for (IStereotype stereotype : profile.getDefinedStereotype()) {
                    if (!applied.contains(stereotype) && accepts(stereotype, element)) {
                        result.add(stereotype);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Adds the stereotype to the element in its own transaction.
     * 
     * @param session the modeling session
     * @param element the element to extend
     * @param stereotype the stereotype to add
     */
    public void apply(IModelingSession session, IModelElement element, IStereotype stereotype) {
        ITransactionManager transactionManager = session.getTransactionManager();
        ITransaction transaction = transactionManager.createTransaction("Add stereotype");
        try {
            element.addExtension(stereotype);
            transactionManager.commit(transaction);
            transaction = null;
        } catch (InvalidTransactionException e) {
            // the session rolled the refused transaction back
            transaction = null;
            e.printStackTrace();
        } finally {
            if (transaction != null) {
                transactionManager.rollback(transaction);
            }
        }
    }

    /**
     * True when the element is an instance of the stereotype's base metaclass. An unknown base
     * metaclass accepts nothing.
     */
    private boolean accepts(IStereotype stereotype, IModelElement element) {
        try {
            Class<?> metaclass = MetaModelExpert.getMetaclass(stereotype.getBaseClassName());
            return metaclass.isAssignableFrom(element.getClass());
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
