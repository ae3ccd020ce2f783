/*
 * Stands in when a create action has no handler: running it shows a dialog with its id, target
 * class, role, stereotype and selection, and it accepts any selection but is never active.
 */
package com.garvato.modelio.explorer.popup.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;

/**
 * class for missing createAction
 */
public class MissingCreateAction extends AbstractCreateAction {



    @Override
    public void execute(List<IElement> selectedElements) {

        String[] tab = { IDialogConstants.OK_LABEL };
        // The dialog has no parent shell, and its single OK button at index 0 is the default.
        MessageDialog dialog = new MessageDialog(null, "Run with event method", null, "The handler for this action is missing.\n    id = "
                + this.getId() + "    target class = " + this.targetClass + "\n    role = " + this.role + "\n    stereotype = " + this.stereotype
                + "\n    element = " + selectedElements.toString(), 2, tab, 0);
        dialog.open();

    }

    @Override
    public boolean isActiveFor(List<IElement> selectedElements) {
        // Returns false for every selection.
        return false;
    }

    @Override
    public boolean accept(List<IElement> selectedElements) {
        return true;
    }

}
