package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.explorer.plugin.Explorer;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Base of the element creation command handlers of the explorer's creation popup.
 * <p>
 * The popup entries run the creation commands with the parameters "metaclass" (the metaclass name
 * of the element to create), "dependency" (the role of the selected owner that holds it) and
 * "stereotype" (optional). The handler creates the element under the selected element in one
 * transaction, then calls postCommit with it.
 */
public abstract class AbstractCreateHandler extends AbstractHandler {
    /**
     * Metaclass name of the element to create, from the command parameter "metaclass".
     */
    protected String metaclass;

    /**
     * Role of the selected element that holds the new one, from the command parameter
     * "dependency".
     */
    protected String dependency;

    /**
     * Name of the stereotype to put on the new element, or null when the command has none.
     */
    protected String stereotype;

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        this.metaclass = event.getParameter("metaclass");
        this.dependency = event.getParameter("dependency");
        this.stereotype = event.getParameter("stereotype");

        IElement selectedElement = getSelectedElement();
        IModelingSession modelingSession = Explorer.getInstance().getModelingSession();
        if (selectedElement == null || modelingSession == null) {
            return null;
        }

        ITransactionManager transactionManager = modelingSession.getTransactionManager();
        ITransaction transaction = transactionManager.createTransaction("Create " + this.metaclass);
        IElement createdElement = null;
        try {
            createdElement = create(selectedElement, modelingSession);
            transactionManager.commit(transaction);
            transaction = null;
        } catch (InvalidTransactionException e) {
            // The commit was refused and the transaction already rolled back: nothing was created.
            transaction = null;
            return null;
        } finally {
            // Still set when create threw: everything it made is undone.
            if (transaction != null) {
                transactionManager.rollback(transaction);
            }
        }

        postCommit(createdElement);
        return null;
    }

    /**
     * Create the element under the selected element, inside the command's transaction.
     *
     * @param selectedElement the selected element, owner (or context) of the new element.
     * @param modelingSession the modeling session.
     * @return the created element, which is selected afterwards.
     * @throws ExecutionException when the element cannot be completed (an unknown stereotype, for
     *         instance): the whole creation is then rolled back.
     */
    protected abstract IElement create(IElement selectedElement, IModelingSession modelingSession) throws ExecutionException;

    /**
     * Called after the creation transaction is committed. Does nothing by default.
     *
     * @param element the created element, may be null.
     */
    protected void postCommit(IElement element) {
        // Nothing to do
    }

    /**
     * Enabled when exactly one element is selected and it can be modified.
     */
    @Override
    public void setEnabled(Object evaluationContext) {
        IElement selectedElement = getSelectedElement();
        setBaseEnabled(selectedElement != null && selectedElement.getElementStatus().isModifiable());
    }

    /**
     * @return the element of the single item selected in the active window, or null when there
     *         is no window, no selection, several selected items or an item that is no element.
     */
    protected IElement getSelectedElement() {
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (window == null) {
            return null;
        }
        ISelection selection = window.getSelectionService().getSelection();
        if (selection instanceof IStructuredSelection && ((IStructuredSelection) selection).size() == 1) {
            Object selectedObject = ((IStructuredSelection) selection).getFirstElement();
            if (selectedObject instanceof IAdaptable) {
                return ((IAdaptable) selectedObject).getAdapter(IElement.class);
            }
        }
        return null;
    }
}
