/*
 * Explorer creation step that adds a package, named and stereotyped DataBase, under the owner
 * namespace.
 */
package com.garvato.modelio.sqldesigner.sqltable.commande.explorer;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;

/**
 * Creates a DataBase package.
 */
public class DataBaseCommande extends ElementCreationCommande {

	@Override
	public IModelElement create(IModelingSession session, IModelElement owner) throws Exception {
		// A non-namespace owner fails the cast, so the caller rolls back.
		return session.getModel().createPackage(DataBase.DATABASE, (INameSpace) owner, DataBase.DATABASE);
	}
}
