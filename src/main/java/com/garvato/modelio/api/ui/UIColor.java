package com.garvato.modelio.api.ui;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/**
 * Colors shared by the views and dialogs of the program and of its modules.
 */
public class UIColor {
    public static final Color BLACK = new Color(Display.getDefault(), 0, 0, 0);

    /** text of read-only editors */
    public static final Color EDITOR_ROTEXT_FG = new Color(Display.getDefault(), 100, 100, 100);

    /** tip labels */
    public static final Color LABEL_TIP_FG = new Color(Display.getDefault(), 0, 0, 128);

    /** background of read-only text fields */
    public static final Color TEXT_READONLY_BG = new Color(Display.getDefault(), 240, 240, 240);

    public static final Color TABLE_HEADER_BG = new Color(Display.getDefault(), 220, 220, 220);

    public static final Color TABLE_ODDROW_BG = new Color(Display.getDefault(), 255, 255, 255);

    public static final Color TABLE_EVENROW_BG = new Color(Display.getDefault(), 240, 244, 250);

    private UIColor() {
    }
}
