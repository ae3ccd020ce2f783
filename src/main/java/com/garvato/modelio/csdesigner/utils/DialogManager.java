/*
 * Shows an error box on the GUI thread; the caller may be on any thread.
 */
package com.garvato.modelio.csdesigner.utils;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Shows the module's messages on the GUI thread.
 */
public class DialogManager {

    public static void openError(final String title, final String message) {
        // syncExec blocks the caller until the user closes the box, unlike the asyncExec used for
        // reports.
        Display.getDefault().syncExec(new Runnable() {
            @Override
            public void run() {
                MessageDialog.openError(Display.getDefault().getActiveShell(), title, message);
            }
        });
    }
}
