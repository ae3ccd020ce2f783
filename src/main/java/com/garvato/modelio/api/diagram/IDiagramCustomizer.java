package com.garvato.modelio.api.diagram;

/**
 * Customization of the diagrams bearing a module stereotype (their palette).
 */
public interface IDiagramCustomizer {
    /**
     * @return true to keep the standard palette of the base diagram
     */
    boolean keepBasePalette();

    /**
     * Adds the drawers of the diagram to its palette.
     */
    void fillPalette(org.eclipse.gef.palette.PaletteRoot paletteRoot);
}
