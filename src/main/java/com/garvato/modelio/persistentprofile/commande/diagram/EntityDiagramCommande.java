package com.garvato.modelio.persistentprofile.commande.diagram;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.persistentprofile.commande.explorer.EntityCommande;

/**
 * Diagram tool creating an Entity class in a RootDataModel or DataModel package, as the explorer command does.
 */
public class EntityDiagramCommande extends ElementBoxCommande {

	public EntityDiagramCommande(String label, String bitmap, String tooltip) {
		super(label, bitmap, tooltip);
	}

	@Override
	protected IModelElement create(IModelingSession session, IModelElement owner) throws Exception {
		return new EntityCommande().create(session, owner);
	}

	@Override
	protected boolean acceptOwner(IModelElement owner) {
		return owner.isStereotyped("RootDataModel") || owner.isStereotyped("DataModel");
	}
}
