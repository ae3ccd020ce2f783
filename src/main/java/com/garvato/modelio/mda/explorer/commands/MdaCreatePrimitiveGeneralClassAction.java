/*
 * Create command that makes an elementary general class. In one transaction it creates an element
 * of type targetClass in the configured role under the single selected element. It marks that
 * element elementary, adds the configured stereotype and sets a default name. After the commit it
 * selects the new element in the MDA explorer view, when that view is the active part, and starts
 * editing its name. Unlike MdaCreateElementAction, it does not check for an existing return
 * parameter or link-to-class before creating.
 */
package com.garvato.modelio.mda.explorer.commands;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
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
 * The Class MdaCreatePrimitiveGeneralClassAction creates an elementary class.
 */
public class MdaCreatePrimitiveGeneralClassAction extends AbstractCreateAction {

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.explorer.popup.model.AbstractCreateAction#execute(java.util.List)
     */
    @Override
    public void execute(List<IElement> selectedElements) {
        // Only the first element is used, matching isActiveFor, which enables the action for
        // exactly one selected element.
        IElement parentElement = selectedElements.get(0);
        IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();

        if (modelingSession != null) {
            ITransactionManager transactionManager = modelingSession.getTransactionManager();
            ITransaction transaction = transactionManager.createTransaction("Create a " + targetClass);
            try {
                IElement element = modelingSession.getModelFactory().createElement(targetClass, parentElement, role);
                // If the created element is not an IGeneralClass, it is committed without the
                // elementary flag, stereotype or default name.
                if (element instanceof IGeneralClass) {
                    IGeneralClass generalClass = (IGeneralClass) element;
                    // The elementary flag, stereotype and default name are all applied within the
                    // same transaction as the creation, so a rollback undoes them together.
                    generalClass.setElementary(true);
                    if (stereotype != null) {
                        IStereotype obstereotype =
                                modelingSession.getModel().getProject()
                                        .getStereotype(element.getClass(), stereotype);
                        generalClass.addExtension(obstereotype);
                    }
                    DefaultNameFactory.setDefaultName(generalClass);
                }
                // The view is touched only after the commit succeeds.
                transactionManager.commit(transaction);
                MdaExplorerView view = getMdaView();
                if (view != null) {
                    view.selectElement(element);
                    ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(element);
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
        // Enabled only for exactly one selected element.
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
        // Returns null unless the active workbench part is the MDA explorer view, in which case
        // selection and editing are skipped.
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
