/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.ui;

import org.eclipse.swt.graphics.Color;

/**
 * Colors shared by the user interface.
 */
public final class UIColor {
    public static final Color BLACK = new Color(0, 0, 0);

    public static final Color WHITE = new Color(255, 255, 255);

    public static final Color LIGHTGRAY = new Color(192, 192, 192);

    public static final Color TABLE_HEADER_BG = new Color(230, 230, 230);

    public static final Color TEXT_READONLY_BG = new Color(240, 240, 240);

    public static final Color LABEL_TIP_FG = new Color(110, 110, 110);

    public static final Color MASKED_METACLASS_FG = new Color(170, 170, 170);

    public static final Color POSTIT_YELLOW = new Color(255, 255, 200);

    public static final Color SHELL_ELEMENT_FG = new Color(128, 0, 0);

    public static final Color SWT_LIST_FOREGROUND = new Color(0, 0, 0);

    public static final Color SWT_LIST_SELECTION_TEXT = new Color(255, 255, 255);

    private UIColor() {
    }
}
