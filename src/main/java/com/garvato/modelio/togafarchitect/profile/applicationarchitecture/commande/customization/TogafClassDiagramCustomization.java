/*
 * Class diagram customizer that keeps the platform's base palette and adds no tools, because
 * fillPalette leaves the given palette root untouched.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.customization;

import com.garvato.modelio.api.diagram.IDiagramCustomizer;

import org.eclipse.gef.palette.PaletteRoot;

/**
 * Customization.
 */
public class TogafClassDiagramCustomization implements IDiagramCustomizer{

    public boolean keepBasePalette() {
        // Always keep base palette
        return true;
    }

    public void fillPalette(PaletteRoot paletteRoot) {
    }

}
