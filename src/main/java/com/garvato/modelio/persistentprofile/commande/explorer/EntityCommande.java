/*
 * Supplies the create step that ElementCreationCommande.actionPerformed runs in one transaction: a
 * class named Entity is made in the owner, then given the Entity stereotype.
 */
package com.garvato.modelio.persistentprofile.commande.explorer;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.persistentprofile.utils.StereotypeUtils;

/**
 * Creates a class stereotyped Entity in a RootDataModel or DataModel package.
 */
public class EntityCommande extends ElementCreationCommande {

	@Override
	public IModelElement create(IModelingSession session, IModelElement owner) throws Exception {
		// A non-INameSpace owner fails the cast, so the caller rolls back and no class remains.
		IClass element = session.getModel().createClass("Entity", (INameSpace) owner);
		StereotypeUtils.addStereotype("Entity", element);
		return element;
	}
}
