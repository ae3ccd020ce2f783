// Stand-in for the GEF/draw2d library (Eclipse GEF Classic), which no registry serves: only the members the parts call.
package org.eclipse.gef.palette;

/** The palette entry of the selection tool. */
public class SelectionToolEntry extends ToolEntry {
    public SelectionToolEntry() {
        super("Select", null);
    }
}
