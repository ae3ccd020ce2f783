/*
 * Supplies the create step that ElementCreationCommande.actionPerformed runs in one transaction:
 * an attribute named Identifier is added to the owner, then stereotyped Identifier.
 */
package com.garvato.modelio.persistentprofile.commande.explorer;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.persistentprofile.utils.StereotypeUtils;

/**
 * Creates an attribute stereotyped Identifier, without type, in a class stereotyped Entity.
 */
public class IdentifierCommande extends ElementCreationCommande {

	@Override
	public IModelElement create(IModelingSession session, IModelElement owner) throws Exception {
		// With no model type, PersistentProperty.getType reads this attribute as "" unless its
		// persistent.property.type tag is set.
		IAttribute element = session.getModel().createAttribute("Identifier", null, (IClassifier) owner);
		StereotypeUtils.addStereotype("Identifier", element);
		return element;
	}
}
