/*
 * Supplies the create step that ElementCreationCommande.actionPerformed runs in one transaction: a
 * package named DataModel is made in the owner, then stereotyped.
 */
package com.garvato.modelio.persistentprofile.commande.explorer;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.persistentprofile.utils.StereotypeUtils;

/**
 * Creates a package stereotyped DataModel in a RootDataModel or DataModel package.
 */
public class DataModelCommande extends ElementCreationCommande {

	@Override
	public IModelElement create(IModelingSession session, IModelElement owner) throws Exception {
		// An owner that is not an INameSpace throws ClassCastException here, and the caller rolls
		// the transaction back.
		IPackage element = session.getModel().createPackage("DataModel", (INameSpace) owner);
		StereotypeUtils.addStereotype("DataModel", element);
		return element;
	}
}
