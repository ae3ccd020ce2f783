/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.ui.swt;

import org.eclipse.jface.window.IShellProvider;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Gives the shell to parent dialogs to: the active shell of the display, else its first shell.
 */
public class DefaultShellProvider implements IShellProvider {
    @Override
    public Shell getShell() {
        Display display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
        Shell s = display.getActiveShell();
        if (s == null) {
            Shell[] shells = display.getShells();
            s = shells.length > 0 ? shells[0] : null;
        }
        return s;
    }
}
