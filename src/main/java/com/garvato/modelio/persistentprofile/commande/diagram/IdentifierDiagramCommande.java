/*
 * Supplies the two hooks ElementBoxCommande needs. The owner check limits the tool to elements
 * stereotyped Entity. Creation hands the session and owner to a fresh IdentifierCommande, so the
 * diagram and explorer build the same element.
 */
package com.garvato.modelio.persistentprofile.commande.diagram;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.persistentprofile.commande.explorer.IdentifierCommande;

/**
 * Diagram tool creating an Identifier attribute in an Entity, as the explorer command does.
 */
public class IdentifierDiagramCommande extends ElementBoxCommande {

	public IdentifierDiagramCommande(String label, String bitmap, String tooltip) {
		super(label, bitmap, tooltip);
	}

	@Override
	protected IModelElement create(IModelingSession session, IModelElement owner) throws Exception {
		return new IdentifierCommande().create(session, owner);
	}

	@Override
	protected boolean acceptOwner(IModelElement owner) {
		return owner.isStereotyped("Entity");
	}
}
