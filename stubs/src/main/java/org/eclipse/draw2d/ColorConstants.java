// Stand-in for the GEF/draw2d library (Eclipse GEF Classic), which no registry serves: only the members the parts call.
package org.eclipse.draw2d;

import org.eclipse.swt.graphics.Color;

/** Colours of the figures. */
public interface ColorConstants {
    Color red = new Color(255, 0, 0);
    Color lightGray = new Color(192, 192, 192);
    Color button = new Color(240, 240, 240);
    Color buttonDarker = new Color(160, 160, 160);
    Color menuBackgroundSelected = new Color(51, 153, 255);
}
