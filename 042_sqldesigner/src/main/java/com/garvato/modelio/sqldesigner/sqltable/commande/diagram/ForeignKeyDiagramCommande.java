package com.garvato.modelio.sqldesigner.sqltable.commande.diagram;

import com.garvato.modelio.api.diagram.tools.DefaultBoxCommand;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Diagram tool creating a ForeignKey box.
 */
public class ForeignKeyDiagramCommande extends DefaultBoxCommand {

	public ForeignKeyDiagramCommande(String label, ImageDescriptor bitmap, String tooltip) {
		super(label, bitmap, tooltip);
	}
}
