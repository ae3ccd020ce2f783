/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.model.ui.nattable.parts.theme;

import org.eclipse.nebula.widgets.nattable.style.HorizontalAlignmentEnum;
import org.eclipse.nebula.widgets.nattable.style.VerticalAlignmentEnum;
import org.eclipse.nebula.widgets.nattable.util.GUIHelper;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

/**
 * The look of the tables: header font, colors and alignments, row height.
 */
public class ModelioTableTheme {
    /** Default row height, in pixels. */
    public static final int DEFAULT_ROW_HEIGHT = 20;

    private static ModelioTableTheme instance;

    public Font headerFont = GUIHelper.DEFAULT_FONT;

    public Color headerForeground = GUIHelper.COLOR_BLACK;

    public Color headerGradientForeground = GUIHelper.COLOR_WIDGET_BACKGROUND;

    public Color headerGradientBackground = GUIHelper.COLOR_WIDGET_LIGHT_SHADOW;

    public HorizontalAlignmentEnum verticalColumnHeaderHAlign = HorizontalAlignmentEnum.CENTER;

    public VerticalAlignmentEnum verticalColumnHeaderVAlign = VerticalAlignmentEnum.BOTTOM;

    public HorizontalAlignmentEnum horizontalColumnHeaderHAlign = HorizontalAlignmentEnum.CENTER;

    public VerticalAlignmentEnum horizontalColumnHeaderVAlign = VerticalAlignmentEnum.MIDDLE;

    public HorizontalAlignmentEnum rowHeaderHAlign = HorizontalAlignmentEnum.LEFT;

    public VerticalAlignmentEnum rowHeaderVAlign = VerticalAlignmentEnum.MIDDLE;

    public static synchronized ModelioTableTheme getInstance() {
        if (instance == null) {
            instance = new ModelioTableTheme();
        }
        return instance;
    }
}
