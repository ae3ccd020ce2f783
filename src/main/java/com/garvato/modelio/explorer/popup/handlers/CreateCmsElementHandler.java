/*
 * Enables inherited element creation only when the workbench selection holds exactly one element,
 * and then decides by that element's status. For a CMS node, creation is allowed unless
 * isRamcObject is true. Any other element must be modifiable.
 */
package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;

public class CreateCmsElementHandler extends CreateElementHandler {
    @Override
    public boolean isEnabled() {
        // Stays false when the selection is not structured, for example a text selection, so the
        // method falls through to return false.
        boolean singleSelection = false;
        final ISelection selection = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow()
                .getSelectionService()
                .getSelection();
        if (selection instanceof IStructuredSelection) {
            final IStructuredSelection structuredSelection = (IStructuredSelection) selection;
            // Two selected items give a size of 2 and disable the command, and so does an empty
            // selection, which gives 0.
            singleSelection = structuredSelection.size() == 1;
        }

        if (singleSelection) {
            IElement selectedElement = getSelectedElement();
            // Null is checked here, before the element's status is read.
            if (selectedElement == null) {
                return false;
            }

            IElementStatus elementStatus = selectedElement.getElementStatus();
            // CMS nodes are judged by isRamcObject alone, and isModifiable is not consulted for
            // them.
            if (elementStatus.isCmsNode()) {
                return !elementStatus.isRamcObject();
            } else {
                return elementStatus.isModifiable();
            }
        }
        return false;
    }
}
