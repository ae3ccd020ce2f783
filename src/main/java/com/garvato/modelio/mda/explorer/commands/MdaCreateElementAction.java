/*
 * Generic create command of the explorer menu: on one selected element it creates a child of type
 * targetClass in the given role, inside a modeling session transaction. execute first refuses to
 * add a second return parameter to an operation or a second link-to-class to an association. It
 * then creates the element, adds the configured stereotype, gives the element a default name and
 * commits. Finally it selects the new element in the MDA explorer view and opens its name for
 * editing. targetClass, role and stereotype are inherited fields, set by MdaContextMenuModel from
 * the command attributes.
 */
package com.garvato.modelio.mda.explorer.commands;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.DefaultNameFactory;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.explorer.popup.model.AbstractCreateAction;
import com.garvato.modelio.mda.explorer.model.ModelElementAdapter;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;
import com.garvato.modelio.mda.explorer.views.MdaExplorerView;

import java.util.List;

import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * The Class MdaCreateElementAction.
 */
public class MdaCreateElementAction extends AbstractCreateAction {

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.explorer.popup.model.AbstractCreateAction#execute(java.util.List)
     */
    @Override
    public void execute(List<IElement> selectedElements) {
        // Only the first element is used; isActiveFor enables the action for exactly one selected
        // element, and an empty list would throw here.
        IElement parentElement = selectedElements.get(0);
        IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();

        //if parentElement is an operation, and the current command is to create a return instance,
        // we check if the operation has already a return instance.
        if (parentElement instanceof IOperation) {
            // Example: role Return with target Parameter on an operation that already has a return
            // parameter exits before any transaction is opened.
            if ("Return".equals(role) && parentElement instanceof IOperation && "Parameter".equals(targetClass)) {
                IOperation targetOperation = (IOperation) parentElement;
                if (targetOperation.getReturn() != null) {
                    return;
                }
            }
        } else if (parentElement instanceof IAssociation
                && "LinkToClass".equals(role)
                && parentElement instanceof IAssociation
                && "ClassAssociation".equals(targetClass)) {


            // Same guard for associations: role LinkToClass with target ClassAssociation exits
            // when a link-to-class already exists.
            IAssociation targetAssociation = (IAssociation) parentElement;
            if (targetAssociation.getLinkToClass() != null) {
                return;
            }
        }

        // Without a modeling session nothing is created.
        if (modelingSession != null) {
            ITransactionManager transactionManager = modelingSession.getTransactionManager();
            // The transaction name is built from the target class; for example, target Class gives
            // Create a Class.
            ITransaction transaction = transactionManager.createTransaction("Create a " + targetClass);
            try {
                IElement element = modelingSession.getModelFactory().createElement(targetClass, parentElement, role);
                if (element instanceof IModelElement) {
                    IModelElement modelElement = (IModelElement) element;
                    if (stereotype != null) {
                        // The stereotype is looked up by the created element's runtime class
                        // together with the stereotype name.
                        IStereotype obstereotype =
                                modelingSession.getModel().getProject()
                                        .getStereotype(element.getClass(), stereotype);
                        modelElement.addExtension(obstereotype);
                    }
                    DefaultNameFactory.setDefaultName(modelElement);
                }
                // The view is updated only after the commit, so selecting and editing work on the
                // committed element.
                transactionManager.commit(transaction);
                MdaExplorerView view = getMdaView();
                if (view != null) {
                    view.selectElement(element);
                    ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(element);
                    // Starts in-place editing of column 0 of the new element's tree node, letting
                    // the user replace the default name.
                    view.getCommonViewer().editElement(adapter, 0);
                }
            } catch (InvalidTransactionException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                transactionManager.rollback(transaction);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.explorer.popup.model.AbstractCreateAction#isActiveFor(java.util.List)
     */
    @Override
    public boolean isActiveFor(List<IElement> selectedElements) {
        // Enabled only for exactly one selected element, which matches execute's use of the first
        // element.
        if (selectedElements.size() == 1) {
            return true;
        }

        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.explorer.popup.model.AbstractCreateAction#accept(java.util.List)
     */
    @Override
    public boolean accept(List<IElement> selectedElements) {
        // The sub menu will appear on all tree elements.

        return true;
    }

    /**
     * Gets the mda view.
     * @return the mda view
     */
    protected MdaExplorerView getMdaView() {
        // Returns the MDA explorer view only when it is the active part; in every other case it
        // returns null, and execute then skips selecting and editing.
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (window == null) {
            return null;
        }
        IWorkbenchPage page = window.getActivePage();
        if (page == null)
            return null;

        IWorkbenchPart activePart = page.getActivePart();
        if (activePart instanceof MdaExplorerView) {
            return ((MdaExplorerView) activePart);
        }
        return null;
    }
}
