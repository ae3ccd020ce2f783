package com.garvato.modelio.cxxdesigner.impl.gui;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Opens message dialogs on the UI thread, from any thread; the caller waits until they are closed.
 */
public class CxxMessageDialogManager {

    public static void openError(final String title, final String message) {
        Display.getDefault().syncExec(new Runnable() {
            @Override
            public void run() {
                MessageDialog.openError(Display.getDefault().getActiveShell(), title, message);
            }
        });
    }

    public static void openInformation(final String title, final String message) {
        Display.getDefault().syncExec(new Runnable() {
            @Override
            public void run() {
                MessageDialog.openInformation(Display.getDefault().getActiveShell(), title, message);
            }
        });
    }
}
