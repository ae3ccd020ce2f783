/*
 * Fills in the two ElementBoxCommande hooks. It creates through a new PersistentAttributeCommande,
 * so the element matches the one the explorer command makes, and it accepts only owners
 * stereotyped Entity.
 */
package com.garvato.modelio.persistentprofile.commande.diagram;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.persistentprofile.commande.explorer.PersistentAttributeCommande;

/**
 * Diagram tool creating a PersistentAttribute attribute in an Entity, as the explorer command does.
 */
public class PersistentAttributeDiagramCommande extends ElementBoxCommande {

	public PersistentAttributeDiagramCommande(String label, String bitmap, String tooltip) {
		super(label, bitmap, tooltip);
	}

	@Override
	protected IModelElement create(IModelingSession session, IModelElement owner) throws Exception {
		return new PersistentAttributeCommande().create(session, owner);
	}

	@Override
	protected boolean acceptOwner(IModelElement owner) {
		// This is the same owner rule as the Identifier tool, so both attribute tools can be
		// dropped on exactly the same elements.
		return owner.isStereotyped("Entity");
	}
}
