// Stand-in for the GEF/draw2d library (Eclipse GEF Classic), which no registry serves: only the members the parts call.
package org.eclipse.gef.palette;

import org.eclipse.jface.resource.ImageDescriptor;

/** A palette group that the user opens or closes; it starts in its initial state. */
public class PaletteDrawer extends PaletteContainer {
    public static final int INITIAL_STATE_OPEN = 0;
    public static final int INITIAL_STATE_CLOSED = 1;

    private int initialState = INITIAL_STATE_OPEN;

    public PaletteDrawer(String label) {
        this(label, null);
    }

    public PaletteDrawer(String label, ImageDescriptor icon) {
        super(label, icon);
    }

    public void setInitialState(int state) {
        this.initialState = state;
    }

    public int getInitialState() {
        return this.initialState;
    }
}
