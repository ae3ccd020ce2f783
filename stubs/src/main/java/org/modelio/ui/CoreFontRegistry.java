/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.ui;

import org.eclipse.swt.graphics.Font;

/**
 * Shared derived fonts (older package): the fonts of {@link org.modelio.platform.ui.CoreFontRegistry}.
 */
public final class CoreFontRegistry {
    private CoreFontRegistry() {
    }

    public static Font getModifiedFont(Font base, int style, float sizeFactor) {
        return org.modelio.platform.ui.CoreFontRegistry.getModifiedFont(base, style, sizeFactor);
    }
}
