// Stand-in for the GEF/draw2d library (Eclipse GEF Classic), which no registry serves: only the members the parts call.
package org.eclipse.draw2d;

import org.eclipse.swt.graphics.Color;

/** A border drawn as a line of a colour and a style (Graphics.LINE_*). */
public class LineBorder implements Border {
    private Color color;
    private int style = Graphics.LINE_SOLID;

    public void setColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return this.color;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return this.style;
    }
}
