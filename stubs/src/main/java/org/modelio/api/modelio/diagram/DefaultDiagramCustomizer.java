package org.modelio.api.modelio.diagram;

import org.eclipse.gef.palette.PaletteRoot;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.diagram.DefaultDiagramCustomizer} (not in this repo): only what the parts call.
 * Customizes the palette of a kind of diagram: by default it keeps the base palette and adds nothing.
 */
public class DefaultDiagramCustomizer {
    /**
     * Adds the module's entries to the palette.
     */
    public void fillPalette(PaletteRoot paletteRoot) {
        // nothing to add
    }

    /**
     * @return true when the diagram's base palette is kept below the entries added.
     */
    public boolean keepBasePalette() {
        return true;
    }
}
