package com.garvato.modelio.togafarchitect.generator.ui;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Colors, fonts and images of the module dialogs, made once and kept for the life of the
 * display.
 */
public class SWTResourceManager {

    private static Map<RGB, Color> colors = new HashMap<RGB, Color>();

    private static Map<String, Font> fonts = new HashMap<String, Font>();

    private static Map<String, Image> images = new HashMap<String, Image>();

    /**
     * @param systemColorID one of the SWT.COLOR_ constants
     */
    public static Color getColor(int systemColorID) {
        return Display.getCurrent().getSystemColor(systemColorID);
    }

    public static Color getColor(int r, int g, int b) {
        RGB rgb = new RGB(r, g, b);
        Color color = colors.get(rgb);
        if (color == null) {
            color = new Color(Display.getCurrent(), rgb);
            colors.put(rgb, color);
        }
        return color;
    }

    public static Font getFont(String name, int height, int style) {
        String key = name + '|' + height + '|' + style;
        Font font = fonts.get(key);
        if (font == null) {
            font = new Font(Display.getCurrent(), new FontData(name, height, style));
            fonts.put(key, font);
        }
        return font;
    }

    /**
     * @param clazz the class the image path is resolved from
     * @param path the class path of the image; null when it cannot be read
     */
    public static Image getImage(Class<?> clazz, String path) {
        String key = clazz.getName() + '|' + path;
        Image image = images.get(key);
        if (image == null) {
            try (InputStream in = clazz.getResourceAsStream(path)) {
                if (in == null) {
                    return null;
                }
                image = new Image(Display.getCurrent(), in);
                images.put(key, image);
            } catch (Exception e) {
                return null;
            }
        }
        return image;
    }
}
