package com.garvato.modelio.utils;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Message boxes of the module, opened over the active window. They must be opened on the user
 * interface thread.
 */
public class DialogManager {

    private DialogManager() {
    }

    /**
     * @return the active shell of this thread's display, or null when the thread has no display or
     * no window is active
     */
    public static Shell getActiveShell() {
        Display display = Display.getCurrent();
        return display != null ? display.getActiveShell() : null;
    }

    public static void openError(String title, String message) {
        MessageDialog.openError(getActiveShell(), title, message);
    }

    public static void openInformation(String title, String message) {
        MessageDialog.openInformation(getActiveShell(), title, message);
    }
}
