/*
 * Explorer creation step that adds an untyped attribute named and stereotyped DataBaseAttribute to
 * the owner classifier.
 */
package com.garvato.modelio.sqldesigner.sqltable.commande.explorer;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClassifier;

/**
 * Creates a column stereotyped "DataBaseAttribute" in a Table.
 */
public class DataBaseAttributeCommande extends ElementCreationCommande {

	@Override
	public IModelElement create(IModelingSession session, IModelElement owner) throws Exception {
		// A non-classifier owner fails the cast, and the calling command then rolls its
		// transaction back.
		IAttribute column = session.getModel().createAttribute("DataBaseAttribute", null, (IClassifier) owner);
		column.addStereotype("DataBaseAttribute");
		return column;
	}
}
