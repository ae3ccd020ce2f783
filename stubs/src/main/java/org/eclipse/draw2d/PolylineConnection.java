// Stand-in for the GEF/draw2d library (Eclipse GEF Classic), which no registry serves: only the members the parts call.
package org.eclipse.draw2d;

/** A figure drawn as a line between two figures. */
public class PolylineConnection extends Figure {
    private int lineWidth = 1;

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }
}
