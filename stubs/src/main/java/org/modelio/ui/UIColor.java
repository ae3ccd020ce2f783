/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.ui;

import org.eclipse.swt.graphics.Color;

/**
 * Colors shared by the user interface (older package): the colors of {@link org.modelio.platform.ui.UIColor}.
 */
public final class UIColor {
    public static final Color BLACK = org.modelio.platform.ui.UIColor.BLACK;

    public static final Color TABLE_HEADER_BG = org.modelio.platform.ui.UIColor.TABLE_HEADER_BG;

    private UIColor() {
    }
}
