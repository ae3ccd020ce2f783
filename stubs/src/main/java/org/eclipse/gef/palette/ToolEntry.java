// Stand-in for the GEF/draw2d library (Eclipse GEF Classic), which no registry serves: only the members the parts call.
package org.eclipse.gef.palette;

import org.eclipse.jface.resource.ImageDescriptor;

/** A palette entry that activates a diagram tool. */
public abstract class ToolEntry extends PaletteEntry {
    protected ToolEntry(String label, ImageDescriptor smallIcon) {
        super(label, smallIcon);
    }
}
