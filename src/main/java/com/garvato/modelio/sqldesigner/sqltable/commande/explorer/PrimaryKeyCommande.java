/*
 * Explorer creation step that adds an untyped attribute named and stereotyped PrimaryKey to the
 * owner classifier.
 */
package com.garvato.modelio.sqldesigner.sqltable.commande.explorer;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClassifier;

/**
 * Creates a column stereotyped "PrimaryKey" in a Table.
 */
public class PrimaryKeyCommande extends ElementCreationCommande {

	@Override
	public IModelElement create(IModelingSession session, IModelElement owner) throws Exception {
		// A non-classifier owner fails the cast, and the calling command rolls back its
		// transaction.
		IAttribute column = session.getModel().createAttribute("PrimaryKey", null, (IClassifier) owner);
		column.addStereotype("PrimaryKey");
		return column;
	}
}
