/*
 * Feeds a module property view from the workbench selection. start registers this listener for
 * post-selection events and shows the current selection at once; stop removes it while a workbench
 * window is still active. On each change, it first checks that the page's module is still started.
 * It then collects the selected model elements and gives the view a new MdacPropertyTable together
 * with the module's property actions.
 */
package com.garvato.modelio.mdainfra.gui.propertyPages.view;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.IMdacPropertyView;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.propertiesPage.AbstractMdacPropertyPage;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyPage;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.app.O;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

/**
 * Follows the workbench selection and shows, in the module property view, the table the
 * property page fills for the selected model elements, with the property actions of the module.
 */
public class MdacPropertyTableUpdater implements ISelectionListener {

    private final IMdacPropertyView view;

    private final IMdacPropertyPage propertyPage;

    public MdacPropertyTableUpdater(IMdacPropertyView view, IMdacPropertyPage propertyPage) {
        this.view = view;
        this.propertyPage = propertyPage;
    }

    public void start(IModelingSession session) {
        ISelectionService service = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getSelectionService();
        service.addPostSelectionListener(this);
        selectionChanged(null, service.getSelection());
    }

    public void stop(IModelingSession session) {
        if (PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null) {
            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getSelectionService().removePostSelectionListener(this);
        }
    }

    @Override
    public void selectionChanged(IWorkbenchPart part, ISelection selection) {
        // Selections made inside the view itself are ignored, so editing the table does not
        // rebuild it.
        if (part == this.view) {
            return;
        }
        // Only pages derived from AbstractMdacPropertyPage name their module. For other pages mdac
        // stays null, the started check is skipped and the actions are cleared.
        IMdac mdac = this.propertyPage instanceof AbstractMdacPropertyPage ? ((AbstractMdacPropertyPage) this.propertyPage).getMdac() : null;
        // As the context menu, only a started module's page and commands are offered: the view of a
        // module whose start was refused (it may be shown while the start runs), or that is no
        // longer started, is closed.
        com.garvato.modelio.core.IModelingSession session = O.getDefault().getModelingSession();
        if (mdac != null && (session == null || !session.getMdacRegistry().getStartedMdacs().contains(mdac))) {
            if (this.view instanceof IViewPart) {
                ((IViewPart) this.view).getSite().getPage().hideView((IViewPart) this.view);
            }
            return;
        }
        List<IElement> elements = new ArrayList<IElement>();
        if (selection instanceof IStructuredSelection) {
            for (Object o : ((IStructuredSelection) selection).toList()) {
                IElement element = null;
                if (o instanceof IElement) {
                    element = (IElement) o;
                } else if (o instanceof IAdaptable) {
                    element = ((IAdaptable) o).getAdapter(IElement.class);
                }
                if (element != null) {
                    elements.add(element);
                }
            }
        }
        // A selection with no model element keeps the view's current table and actions instead of
        // clearing them.
        if (elements.isEmpty()) {
            return;
        }
        // Each selection gets a new table, and building it has the page fill the rows right away.
        this.view.setInput(new MdacPropertyTable(this.propertyPage, new ObList<IElement>(elements)));
        if (mdac != null) {
            // The actions get the same elements the table was built from.
            this.view.setActions(mdac.getMdacActions(ActionLocation.property), elements, mdac);
        } else {
            this.view.clearActions();
        }
    }
}
