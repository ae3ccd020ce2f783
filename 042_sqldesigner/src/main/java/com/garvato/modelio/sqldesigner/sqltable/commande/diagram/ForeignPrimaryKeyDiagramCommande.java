package com.garvato.modelio.sqldesigner.sqltable.commande.diagram;

import com.garvato.modelio.api.diagram.tools.DefaultBoxCommand;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Diagram tool creating a ForeignPrimaryKey box.
 */
public class ForeignPrimaryKeyDiagramCommande extends DefaultBoxCommand {

	public ForeignPrimaryKeyDiagramCommande(String label, ImageDescriptor bitmap, String tooltip) {
		super(label, bitmap, tooltip);
	}
}
