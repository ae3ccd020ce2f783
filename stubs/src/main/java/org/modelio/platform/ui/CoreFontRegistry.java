/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.ui;

import java.util.HashMap;
import java.util.Map;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

/**
 * Shared fonts derived from others; each derived font is made once and kept for the session.
 */
public final class CoreFontRegistry {
    private static final Map<String, Font> FONTS = new HashMap<>();

    private CoreFontRegistry() {
    }

    /**
     * @param base a font
     * @param style SWT style bits to add (SWT.BOLD, SWT.ITALIC)
     * @param sizeFactor factor applied to the height
     * @return the derived font
     */
    public static synchronized Font getModifiedFont(Font base, int style, float sizeFactor) {
        FontData[] datas = base.getFontData();
        StringBuilder key = new StringBuilder();
        for (FontData d : datas) {
            key.append(d.toString()).append('|');
        }
        key.append(style).append('|').append(sizeFactor);
        return FONTS.computeIfAbsent(key.toString(), k -> {
            FontData[] nd = new FontData[datas.length];
            for (int i = 0; i < datas.length; i++) {
                FontData d = datas[i];
                nd[i] = new FontData(d.getName(), Math.max(1, Math.round(d.getHeight() * sizeFactor)), d.getStyle() | style);
            }
            return new Font(base.getDevice(), nd);
        });
    }
}
