// Stand-in for the GEF/draw2d library (Eclipse GEF Classic), which no registry serves: only the members the parts call.
package org.eclipse.gef.palette;

/** The palette entry of the marquee (area selection) tool. */
public class MarqueeToolEntry extends ToolEntry {
    public MarqueeToolEntry() {
        super("Marquee", null);
    }
}
