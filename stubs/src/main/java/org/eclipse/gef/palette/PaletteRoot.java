// Stand-in for the GEF/draw2d library (Eclipse GEF Classic), which no registry serves: only the members the parts call.
package org.eclipse.gef.palette;

/** The top of a diagram palette. */
public class PaletteRoot extends PaletteContainer {
    public PaletteRoot() {
        super(null, null);
    }
}
