package com.garvato.modelio.app.modules.removeDlg;

import com.garvato.modelio.app.modules.ui.Messages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks the user to confirm the removal of the selected module. The first button (index 0, the
 * value of Window.OK) confirms; the second one and closing the dialog cancel.
 */
public class RemovalConfirmationDialog extends MessageDialog {

    /**
     * Constructor.
     * @param parentShell the parent shell, null for a top level dialog
     */
    public RemovalConfirmationDialog(Shell parentShell) {
        super(parentShell, Messages.getString("RemoveMdacsDlg.Confirmation.Title"), null, //$NON-NLS-1$
                Messages.getString("RemoveMdacsDlg.Confirmation.Text"), MessageDialog.QUESTION, //$NON-NLS-1$
                new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 1);
    }
}
