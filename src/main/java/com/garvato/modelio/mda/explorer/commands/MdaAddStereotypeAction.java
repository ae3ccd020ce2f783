/*
 * Adds a stereotype to one model element picked in an MDA explorer view. runWithEvent takes the
 * modeling session from the MdaExplorer singleton and turns the view's current selection into
 * IElements through getSelectedElements. When exactly one element results and it is an
 * IModelElement, it goes to a new AddStereotypeService with that session and the view's site
 * shell.
 */
package com.garvato.modelio.mda.explorer.commands;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.mda.explorer.model.DependencyContainerAdapter;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;
import com.garvato.modelio.mda.explorer.views.MdaExplorerView;
import com.garvato.modelio.mda.services.addStereotypeService.AddStereotypeService;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Event;

/**
 * MDA explorer action that hands the one selected model element of the view to the add-stereotype
 * service.
 */
public class MdaAddStereotypeAction extends Action {

    public static final String ACTION_ID = "com.garvato.modelio.explorer.AddStereotypeCommandID";

    private MdaExplorerView view;

    /**
     * The view is kept for later runs: its common viewer supplies the selection and its site
     * supplies the shell.
     */
    public MdaAddStereotypeAction(MdaExplorerView view, String text, ImageDescriptor desc) {
        super(text, desc);
        this.view = view;
    }

    @Override
    public void runWithEvent(Event event) {
        IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
        List<IElement> selectedElements = getSelectedElements();
        // Zero or several elements do nothing, as does an element that is not an IModelElement.
        if (selectedElements.size() == 1) {
            IElement element = selectedElements.get(0);
            if (element instanceof IModelElement) {
                AddStereotypeService addStereotypeService = new AddStereotypeService();
                addStereotypeService.addStereotype(modelingSession, (IModelElement) element, this.view.getSite()
                        .getShell());
            }
        }
    }

    /**
     * @return the elements adapted from the view's selection, skipping dependency containers
     */
    private List<IElement> getSelectedElements() {
        ISelection selection = this.view.getCommonViewer().getSelection();
        List<IElement> selectedElements = new ArrayList<IElement>();

        // A selection that is not structured yields an empty list, so runWithEvent does nothing.
        if (selection instanceof IStructuredSelection) {
            for (Object obj : ((IStructuredSelection) selection).toList()) {
                // A dependency container is skipped even when it is adaptable. For example, one
                // element plus one container still counts as a single selection.
                if ((obj instanceof DependencyContainerAdapter) || !(obj instanceof IAdaptable)) {
                    continue;
                }
                IElement element = ((IAdaptable) obj).getAdapter(IElement.class);
                // Objects with no IElement adapter are dropped, so the size test in runWithEvent
                // counts adapted elements only.
                if (element != null) {
                    selectedElements.add(element);
                }
            }
        }
        return selectedElements;
    }
}
