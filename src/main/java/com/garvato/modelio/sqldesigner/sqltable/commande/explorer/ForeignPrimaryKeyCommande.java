/*
 * Explorer creation step that adds an untyped attribute named and stereotyped ForeignPrimaryKey to
 * the owner classifier.
 */
package com.garvato.modelio.sqldesigner.sqltable.commande.explorer;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClassifier;

/**
 * Creates a column stereotyped "ForeignPrimaryKey" in a Table.
 */
public class ForeignPrimaryKeyCommande extends ElementCreationCommande {

	@Override
	public IModelElement create(IModelingSession session, IModelElement owner) throws Exception {
		IAttribute column = session.getModel().createAttribute("ForeignPrimaryKey", null, (IClassifier) owner);
		// This stereotype makes DataBase treat the column as both a primary key and a foreign key.
		column.addStereotype("ForeignPrimaryKey");
		return column;
	}
}
