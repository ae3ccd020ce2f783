package com.garvato.modelio.mda.explorer.wizards.stereotype;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Question and information boxes of the stereotype commands.
 */
public class StereotypeMessageDialog {

    /**
     * Asks a yes/no question.
     * 
     * @return true when the user answers yes
     */
    public static boolean openQuestion(Shell parent, String title, String message) {
        return MessageDialog.openQuestion(parent, title, message);
    }

    /**
     * Shows an information message.
     */
    public static void openInformation(Shell parent, String title, String message) {
        MessageDialog.openInformation(parent, title, message);
    }

    private StereotypeMessageDialog() {
    }
}
