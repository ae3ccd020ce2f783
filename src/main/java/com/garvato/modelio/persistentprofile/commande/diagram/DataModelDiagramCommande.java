package com.garvato.modelio.persistentprofile.commande.diagram;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.persistentprofile.commande.explorer.DataModelCommande;

/**
 * Diagram tool creating a DataModel package in a RootDataModel or DataModel package, as the explorer command does.
 */
public class DataModelDiagramCommande extends ElementBoxCommande {

	public DataModelDiagramCommande(String label, String bitmap, String tooltip) {
		super(label, bitmap, tooltip);
	}

	@Override
	protected IModelElement create(IModelingSession session, IModelElement owner) throws Exception {
		return new DataModelCommande().create(session, owner);
	}

	@Override
	protected boolean acceptOwner(IModelElement owner) {
		return owner.isStereotyped("RootDataModel") || owner.isStereotyped("DataModel");
	}
}
