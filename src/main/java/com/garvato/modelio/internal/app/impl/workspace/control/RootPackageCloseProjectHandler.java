/*
 * Variant of the close-project command that is enabled only when exactly one model element is
 * selected in the active workbench window and that element is the root package of the opened
 * project. Each selected object is turned into a model element through its adapter. Closing,
 * including the save prompt, is inherited unchanged.
 */
package com.garvato.modelio.internal.app.impl.workspace.control;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.app.O;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;

/**
 * Closes the current project when the Root package is selected in the Model
 * Explorer Browser.
 */
public class RootPackageCloseProjectHandler extends CloseProjectHandler {
    /**
     * Get the selected {@link IElement}.
     * 
     * @return the currently selected elements
     */
    private List<IElement> getSelectedElements() {
        // Items that are not adaptable, or that adapt to null, are skipped, and a selection that
        // is not structured yields an empty list.
        final List<IElement> selectedElements = new ArrayList<IElement>();

        Object selected = null;
        ISelection selection = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getSelectionService().getSelection();

        if (selection instanceof IStructuredSelection) {
            for (Object selectedObject : ((IStructuredSelection) selection).toList()) {
                if (selectedObject instanceof IAdaptable) {
                    selected = ((IAdaptable) selectedObject).getAdapter(IElement.class);
                    if (selected != null) {
                        selectedElements.add((IElement) selected);
                    }
                }
            }
        }

        return selectedElements;
    }

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.internal.app.impl.workspace.control.CloseProjectHandler#isEnabled()
     */
    @Override
    public boolean isEnabled() {
        List<IElement> selectedElements = getSelectedElements();

        // Zero or several selected elements disable the command; for example, the root package
        // plus one class gives a size of 2.
        if (selectedElements.size() != 1) {
            return false;
        }

        Object root = (Object) selectedElements.get(0);

        // super.isEnabled() runs first and short-circuits, so the modeling session is queried only
        // when a project is opened.
        if (super.isEnabled() && root.equals(O.getDefault().getModelingSession()
                .getModel().getProject().getModel())) {
            return true;
        }
        return false;
    }

    /*
     * @see org.eclipse.core.commands.IHandler#isHandled()
     */
    @Override
    public boolean isHandled() {
        return true;
    }
}
