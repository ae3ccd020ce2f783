package com.garvato.modelio.internal.app.impl.migration;

import com.garvato.modelio.internal.app.impl.ui.Messages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Message dialog whose button 0 is Help. The other buttons behave as in MessageDialog.
 */
public class MigrationConfirmationDialog extends MessageDialog {

    /**
     * @param parentShell
     * @param dialogTitle
     * @param dialogTitleImage
     * @param dialogMessage
     * @param dialogImageType
     * @param dialogButtonLabels
     * @param defaultIndex
     */
    public MigrationConfirmationDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage,
            String dialogMessage, int dialogImageType, String[] dialogButtonLabels, int defaultIndex) {
        super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels,
                defaultIndex);
    }

    @Override
    protected Control createCustomArea(Composite parent) {
        // The help key pressed inside the dialog opens the same help resource as the Help button.
        parent.addHelpListener(new HelpListener() {
            @Override
            public void helpRequested(HelpEvent e) {
                PlatformUI.getWorkbench().getHelpSystem()
                        .displayHelpResource(getHelpId());
            };
        });

        return super.createCustomArea(parent);
    }

    @Override
    protected void buttonPressed(int buttonId) {
        // Index 0 is the help button.
        if (buttonId == 0) {
            PlatformUI.getWorkbench().getHelpSystem()
                    .displayHelpResource(getHelpId());
        } else {
            // Only non-help buttons reach here: the superclass stores the index as the return code
            // and closes the dialog. Pressing Help leaves the dialog open.
            super.buttonPressed(buttonId);
        }
    }

    protected String getHelpId() {
        // The help resource path comes from the message bundle, not from the caller.
        return Messages.getString("MigrationNeeded.helpid");
    }

    /**
     * Short-cut method for opening a migration confirmation dialog.
     *
     * @param parent Shell Parent Shell.
     * @param title String Message dialog title.
     * @param message String Message dialog message.
     * 
     * @return boolean <code>true</code> if the user answered YES, or
     * <code>false</code> otherwise.
     */

    static public boolean openConfirmation(Shell parent, String title, String message) {

        // Buttons are Help, Yes and No at indexes 0, 1 and 2. Default index 0 makes Help the
        // default button.
        final int kind = QUESTION;
        final String[] dialogButtonLabels = new String[] {
                    IDialogConstants.HELP_LABEL, IDialogConstants.YES_LABEL,
                    IDialogConstants.NO_LABEL };
        final MessageDialog dialog = new MigrationConfirmationDialog(parent,
                title, null, message, kind, dialogButtonLabels, 0);
        // open returns the pressed button's index. Only 1 (Yes) answers true; No and closing the
        // window give false.
        if (dialog.open() == 1) {
            return true;
        }
        return false;
    }
}
