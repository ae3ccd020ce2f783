package com.garvato.modelio.sqldesigner.sqltable.commande.diagram;

import com.garvato.modelio.api.diagram.tools.DefaultBoxCommand;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Diagram tool creating a DataBaseAttribute box.
 */
public class DataBaseAttributeDiagramCommande extends DefaultBoxCommand {

	public DataBaseAttributeDiagramCommande(String label, ImageDescriptor bitmap, String tooltip) {
		super(label, bitmap, tooltip);
	}
}
