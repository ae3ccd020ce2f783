/*
 * Base for creation handlers used from the MDA explorer view. After a created element is
 * committed, it finds the active explorer view, selects the new element there and starts in-place
 * editing of its tree node's first column.
 */
package com.garvato.modelio.mda.explorer.popup.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.mda.explorer.model.ModelElementAdapter;
import com.garvato.modelio.mda.explorer.views.MdaExplorerView;

import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractExplorerCreateHandler extends AbstractCreateHandler {

    /**
     * @return the active part if it is an MDA explorer view, otherwise null
     */
    protected MdaExplorerView getActiveMdaNavigatorView() {

        // Any link of the window, page and part chain can be null, for example when no workbench
        // window is active, and any gap yields null.
        IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (activeWindow == null) {
            return null;
        }
        IWorkbenchPage activePage = activeWindow.getActivePage();
        if (activePage == null) {
            return null;
        }
        IWorkbenchPart activePart = activePage.getActivePart();
        if (activePart instanceof MdaExplorerView) {
            return (MdaExplorerView) activePart;
        }

        return null;
    }

    @Override
    protected void postCommit(final IElement element) {
        // Nothing happens when creation produced no element or when the active part is some other
        // view.
        if (element != null) {
            MdaExplorerView view = getActiveMdaNavigatorView();
            if (view != null) {
                // Select the new element, then start in-place editing of its adapter
                view.selectElement(element);
                
                // The viewer works on adapter objects rather than model elements. The element is
                // therefore mapped through the content provider's adapter cache before column 0 is
                // put into edit mode.
                ModelElementAdapter adaptedElement = view.getContentProvider().getAdaptersCache().getAdapter(element);
                view.getCommonViewer().editElement(adaptedElement, 0);
            }
        }
    }
}
