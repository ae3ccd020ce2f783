package com.garvato.modelio.persistentprofile.commande.explorer;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.persistentprofile.utils.StereotypeUtils;

/**
 * Creates a package stereotyped RootDataModel, the root of a persistent data model, in the selected
 * package or model tree.
 */
public class RootDataModelCommande extends ElementCreationCommande {

	@Override
	public IModelElement create(IModelingSession session, IModelElement owner) throws Exception {
		IPackage element = session.getModel().createPackage("RootDataModel", (INameSpace) owner);
		StereotypeUtils.addStereotype("RootDataModel", element);
		return element;
	}
}
