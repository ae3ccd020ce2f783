package com.garvato.modelio.diagram.browser.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.core.ui.ModelElementAdapter;
import com.garvato.modelio.diagram.browser.plugin.DiagramBrowser;
import com.garvato.modelio.diagram.browser.view.BrowserView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Base of the diagram browser handlers: runs {@link #doExecute} on the browser's selection, in one
 * transaction of the browser's modeling session.
 */
public abstract class AbstractBrwModelHandler extends AbstractHandler {

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        IModelingSession modelingSession = DiagramBrowser.getInstance().getModelingSession();
        if (modelingSession == null) {
            return null;
        }

        ITransactionManager transactionManager = modelingSession.getTransactionManager();
        ITransaction transaction = transactionManager.createTransaction(getClass().getSimpleName());
        try {
            doExecute(event, getSelected(), modelingSession);
            transactionManager.commit(transaction);
            transaction = null;
        } catch (InvalidTransactionException e) {
            // the session rolled the refused transaction back
            transaction = null;
            throw new ExecutionException(e.getLocalizedMessage(), e);
        } finally {
            if (transaction != null) {
                transactionManager.rollback(transaction);
            }
        }
        return null;
    }

    /**
     * Does the work of the handler inside its transaction.
     * 
     * @param event the execution event
     * @param selectedObjects the selected entries, see {@link #getSelected()}
     * @param modelingSession the modeling session
     */
    protected abstract void doExecute(ExecutionEvent event, List<Object> selectedObjects,
            IModelingSession modelingSession);

    /**
     * The entries selected in the browser tree, in order: model elements wrapped in a
     * {@link ModelElementAdapter}, diagram references and other entries as they are. Empty when the
     * browser is not open.
     * 
     * @return the selected entries
     */
    protected List<Object> getSelected() {
        List<Object> selectedObjects = new ArrayList<>();
        BrowserView browserView = getBrowserView();
        if (browserView != null) {
            // The tree items hold the entries themselves; the viewer's selection would turn a
            // diagram reference into its diagram.
            for (TreeItem item : browserView.getCommonViewer().getTree().getSelection()) {
                Object data = item.getData();
                if (data instanceof IElement) {
                    selectedObjects.add(new ModelElementAdapter((IElement) data));
                } else if (data != null) {
                    selectedObjects.add(data);
                }
            }
        }
        return selectedObjects;
    }

    /**
     * @return the diagram browser view of the active page, or null when it is not open
     */
    protected BrowserView getBrowserView() {
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (window == null) {
            return null;
        }
        IWorkbenchPage page = window.getActivePage();
        if (page == null) {
            return null;
        }
        return (BrowserView) page.findView(BrowserView.VIEW_ID);
    }

    /**
     * Enabled while a session is open and the browser shows it.
     */
    @Override
    public boolean isEnabled() {
        return (DiagramBrowser.getInstance().getModelingSession() != null) && (getBrowserView() != null);
    }
}
