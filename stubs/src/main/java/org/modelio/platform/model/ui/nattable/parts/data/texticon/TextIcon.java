/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.model.ui.nattable.parts.data.texticon;

import org.eclipse.swt.graphics.Image;

/**
 * A cell display value: a text with an icon. Its string form is the text.
 */
public class TextIcon {
    private final String text;

    private final Image icon;

    public TextIcon(String text, Image icon) {
        this.text = text == null ? "" : text;
        this.icon = icon;
    }

    public String getText() {
        return this.text;
    }

    public Image getIcon() {
        return this.icon;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
