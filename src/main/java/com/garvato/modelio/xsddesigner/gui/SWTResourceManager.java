/*
 * Caches SWT colours and fonts created on the default display, so repeated requests return the
 * same object instead of allocating a new system resource. Colours are keyed by their RGB value,
 * fonts by name, size and style.
 */
package com.garvato.modelio.xsddesigner.gui;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Colors and fonts of the module dialogs, created once on the default display and shared.
 */
public class SWTResourceManager {

    /**
     * RGB compares by value, so every request for 255,255,255 hits the same entry.
     */
    private static Map<RGB, Color> colors = new HashMap<RGB, Color>();

    private static Map<String, Font> fonts = new HashMap<String, Font>();

    public static Color getColor(int r, int g, int b) {
        RGB rgb = new RGB(r, g, b);
        Color color = colors.get(rgb);
        if (color == null) {
            color = new Color(Display.getDefault(), rgb);
            colors.put(rgb, color);
        }
        return color;
    }

    public static Font getFont(String name, int size, int style) {
        // Example: bold Tahoma 8 gives the key Tahoma|8|1, because SWT.BOLD is 1.
        String key = name + '|' + size + '|' + style;
        Font font = fonts.get(key);
        if (font == null) {
            font = new Font(Display.getDefault(), new FontData(name, size, style));
            fonts.put(key, font);
        }
        return font;
    }
}
