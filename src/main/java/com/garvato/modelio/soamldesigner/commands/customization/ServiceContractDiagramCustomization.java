package com.garvato.modelio.soamldesigner.commands.customization;

import com.garvato.modelio.api.diagram.IDiagramCustomizer;

import org.eclipse.gef.palette.PaletteRoot;

/**
 * Customization of the static diagrams stereotyped ServiceContractDiagram: the SoaML tools come in addition
 * to the standard palette of the static diagram.
 */
public class ServiceContractDiagramCustomization implements IDiagramCustomizer {

	@Override
	public boolean keepBasePalette() {
		return true;
	}

	@Override
	public void fillPalette(PaletteRoot paletteRoot) {
		// The SoaML tools are those of the diagram's palette in module.xml.
	}
}
