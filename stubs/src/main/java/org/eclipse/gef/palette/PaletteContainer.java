// Stand-in for the GEF/draw2d library (Eclipse GEF Classic), which no registry serves: only the members the parts call.
package org.eclipse.gef.palette;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

/** A palette entry holding other entries, in the order they were added. */
public abstract class PaletteContainer extends PaletteEntry {
    private final List<PaletteEntry> children = new ArrayList<>();

    protected PaletteContainer(String label, ImageDescriptor smallIcon) {
        super(label, smallIcon);
    }

    public void add(PaletteEntry entry) {
        this.children.add(entry);
    }

    public List<PaletteEntry> getChildren() {
        return this.children;
    }
}
