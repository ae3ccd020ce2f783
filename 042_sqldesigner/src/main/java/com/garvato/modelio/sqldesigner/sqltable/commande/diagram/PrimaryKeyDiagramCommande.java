package com.garvato.modelio.sqldesigner.sqltable.commande.diagram;

import com.garvato.modelio.api.diagram.tools.DefaultBoxCommand;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Diagram tool creating a PrimaryKey box.
 */
public class PrimaryKeyDiagramCommande extends DefaultBoxCommand {

	public PrimaryKeyDiagramCommande(String label, ImageDescriptor bitmap, String tooltip) {
		super(label, bitmap, tooltip);
	}
}
