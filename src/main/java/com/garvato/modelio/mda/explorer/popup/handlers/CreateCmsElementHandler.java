/*
 * Enables creation only for a single selected element whose status allows it. A CMS node qualifies
 * unless it is a RAMC object, and any other element qualifies only when it is modifiable. Creation
 * itself is inherited unchanged.
 */
package com.garvato.modelio.mda.explorer.popup.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;

/**
 * Handler class for element creation in CMS
 */
public class CreateCmsElementHandler extends CreateElementHandler {

    @Override
    public boolean isEnabled() {
        boolean isSingleSelection = false;

        ISelection selection = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getSelectionService().getSelection();

        if (selection instanceof IStructuredSelection) {
            // A multiple selection, or a selection that is not structured, leaves the handler
            // disabled.
            isSingleSelection = ((IStructuredSelection) selection).size() == 1;
        }

        if (isSingleSelection) {
            IElement selectedElement = getSelectedElement();

            // The command is disabled when the selected item can't be resolved to an element.
            if (selectedElement == null) {
                return false;
            }

            IElementStatus status = selectedElement.getElementStatus();
            if (status.isCmsNode()) {
                return !status.isRamcObject();
            }
            return status.isModifiable();
        }
        return false;
    }

}
