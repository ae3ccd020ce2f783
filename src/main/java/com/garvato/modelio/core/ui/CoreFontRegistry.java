package com.garvato.modelio.core.ui;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

/**
 * Fonts shared by the UI parts. A font is created once for a given description and kept until
 * the display is disposed, so callers must not dispose the fonts they get.
 */
public class CoreFontRegistry {
    /**
     * Fonts by the text of their FontData.
     */
    private static final Map<String, Font> fonts = new HashMap<>();

    private CoreFontRegistry() {
    }

    /**
     * Get the shared font matching the description. Must run on the UI thread.
     * @param fontData the font description.
     * @return the shared font.
     */
    public static Font getFont(FontData[] fontData) {
        StringBuilder key = new StringBuilder();
        for (FontData data : fontData) {
            key.append(data.toString()).append(';');
        }
        synchronized (fonts) {
            Font font = fonts.get(key.toString());
            if (font == null || font.isDisposed()) {
                final Display display = Display.getCurrent();
                font = new Font(display, fontData);
                fonts.put(key.toString(), font);
                final Font created = font;
                display.disposeExec(new Runnable() {
                    @Override
                    public void run() {
                        created.dispose();
                    }
                });
            }
            return font;
        }
    }

    /**
     * Get the shared font made of the given one with another style.
     * @param font the base font.
     * @param style the SWT style bits (SWT.NORMAL, SWT.BOLD, SWT.ITALIC), which replace the base
     *        font's style.
     * @return the shared font.
     */
    public static Font getModifiedFont(Font font, int style) {
        FontData[] fontData = font.getFontData();
        for (FontData data : fontData) {
            data.setStyle(style);
        }
        return getFont(fontData);
    }
}
