/*
 * Diagram box tool that creates a DataBaseAttribute column through DataBaseAttributeCommande and
 * accepts only an owner stereotyped Table.
 */
package com.garvato.modelio.sqldesigner.sqltable.commande.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.sqldesigner.sqltable.commande.explorer.ElementCreationCommande;
import com.garvato.modelio.sqldesigner.sqltable.commande.explorer.DataBaseAttributeCommande;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Diagram tool creating a DataBaseAttribute box.
 */
public class DataBaseAttributeDiagramCommande extends ElementBoxCommande {

	public DataBaseAttributeDiagramCommande(String label, ImageDescriptor bitmap, String tooltip) {
		super(label, bitmap, tooltip);
	}

	@Override
	protected ElementCreationCommande getCreation() {
		// A new instance on each call; ElementBoxCommande uses only its create method, inside its
		// own transaction.
		return new DataBaseAttributeCommande();
	}

	@Override
	protected boolean acceptOwner(IModelElement owner) {
		return owner.isStereotyped(DataBase.TABLE);
	}
}
