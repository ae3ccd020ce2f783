// Stand-in for the GEF/draw2d library (Eclipse GEF Classic), which no registry serves: only the members the parts call.
package org.eclipse.gef.palette;

import org.eclipse.jface.resource.ImageDescriptor;

/** An entry of a diagram palette: its label and icon. */
public abstract class PaletteEntry {
    private final String label;
    private final ImageDescriptor smallIcon;

    protected PaletteEntry(String label, ImageDescriptor smallIcon) {
        this.label = label;
        this.smallIcon = smallIcon;
    }

    public String getLabel() {
        return this.label;
    }
}
