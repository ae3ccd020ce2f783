package com.garvato.modelio.sqldesigner.sqltable.commande.diagram;

import com.garvato.modelio.api.diagram.tools.DefaultBoxCommand;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Diagram tool creating a Table box.
 */
public class TableDiagramCommande extends DefaultBoxCommand {

	public TableDiagramCommande(String label, ImageDescriptor bitmap, String tooltip) {
		super(label, bitmap, tooltip);
	}
}
