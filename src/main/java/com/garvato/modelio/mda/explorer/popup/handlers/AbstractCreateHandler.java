package com.garvato.modelio.mda.explorer.popup.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Base of the element creation handlers. The command parameters "metaclass", "dependency" and
 * "stereotype" tell what to create, through which dependency of the selected owner, and with which
 * stereotype (none when absent). The creation runs in one transaction; once it is committed,
 * {@link #postCommit(IElement)} gets the new element.
 */
public abstract class AbstractCreateHandler extends AbstractHandler {

    /**
     * Metaclass name of the element to create.
     */
    protected String metaclass;

    /**
     * Name of the dependency of the owner that receives the new element.
     */
    protected String dependency;

    /**
     * Name of the stereotype to apply, or null.
     */
    protected String stereotype;

    /**
     * Creates the element under its owner. Runs inside the handler's transaction.
     * 
     * @param parent the selected owner
     * @param session the modeling session
     * @return the created element
     * @throws ExecutionException when the element cannot be made
     */
    public abstract IElement create(IElement parent, IModelingSession session) throws ExecutionException;

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        this.metaclass = event.getParameter("metaclass");
        this.dependency = event.getParameter("dependency");
        this.stereotype = event.getParameter("stereotype");

        IElement parent = getSelectedElement();
        IModelingSession session = MdaExplorer.getInstance().getModelingSession();
        if ((parent == null) || (session == null)) {
            return null;
        }

        ITransactionManager transactionManager = session.getTransactionManager();
        ITransaction transaction = transactionManager.createTransaction("Create " + this.metaclass);
        IElement element = null;
        try {
            element = create(parent, session);
            transactionManager.commit(transaction);
            transaction = null;
        } catch (InvalidTransactionException e) {
            // the session rolled the refused transaction back
            transaction = null;
            throw new ExecutionException("Could not create element", e);
        } finally {
            if (transaction != null) {
                transactionManager.rollback(transaction);
            }
        }

        postCommit(element);
        return element;
    }

    /**
     * Called once the creation is committed. Does nothing here.
     * 
     * @param element the created element
     */
    protected void postCommit(IElement element) {
        // nothing to do
    }

    /**
     * Enabled when the selection gives an element that can be modified.
     */
    @Override
    public void setEnabled(Object evaluationContext) {
        IElement selectedElement = getSelectedElement();
        setBaseEnabled((selectedElement != null) && selectedElement.getElementStatus().isModifiable());
    }

    /**
     * @return the element adapted from the first entry of the active window's selection, or null
     */
    protected IElement getSelectedElement() {
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (window == null) {
            return null;
        }
        ISelection selection = window.getSelectionService().getSelection();
        if ((selection instanceof IStructuredSelection) && !selection.isEmpty()) {
            Object selected = ((IStructuredSelection) selection).getFirstElement();
            if (selected instanceof IAdaptable) {
                return ((IAdaptable) selected).getAdapter(IElement.class);
            }
        }
        return null;
    }
}
