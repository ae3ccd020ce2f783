package com.garvato.modelio.sqldesigner.sqltable.commande;

import com.garvato.modelio.api.diagram.IDiagramCustomizer;

/**
 * Palette of the DataBaseDiagram: the module's table tools, without the base static diagram
 * palette.
 */
public class SQLDiagramCustomization implements IDiagramCustomizer {

	@Override
	public boolean keepBasePalette() {
		return false;
	}
}
