/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/**
 * Fonts shared by the user interface, derived from the system font of the display.
 */
public final class UIFont {
    /** The system font, 80% high. */
    public static final Font SMALL = CoreFontRegistry.getModifiedFont(systemFont(), SWT.NORMAL, 0.8f);

    private UIFont() {
    }

    private static Font systemFont() {
        Display d = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
        return d.getSystemFont();
    }
}
