// Stand-in for the GEF/draw2d library (Eclipse GEF Classic), which no registry serves: only the members the parts call.
package org.eclipse.draw2d;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

/** A graphical element of a diagram with its colours, font and border. */
public class Figure {
    private Color backgroundColor;
    private Color foregroundColor;
    private Font font;
    private Border border;

    public void setBackgroundColor(Color color) {
        this.backgroundColor = color;
    }

    public Color getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setForegroundColor(Color color) {
        this.foregroundColor = color;
    }

    public Color getForegroundColor() {
        return this.foregroundColor;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Font getFont() {
        return this.font;
    }

    public Border getBorder() {
        return this.border;
    }
}
