/*
 * Explorer creation step that adds a class, named and stereotyped Table, under the owner
 * namespace.
 */
package com.garvato.modelio.sqldesigner.sqltable.commande.explorer;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;

/**
 * Creates a Table class in a DataBase package.
 */
public class TableCommande extends ElementCreationCommande {

	@Override
	public IModelElement create(IModelingSession session, IModelElement owner) throws Exception {
		IClass table = session.getModel().createClass(DataBase.TABLE, (INameSpace) owner);
		// The stereotype is what DataBase.getTables and the column box tools test for, so the
		// class counts as a table only once it is added.
		table.addStereotype(DataBase.TABLE);
		return table;
	}
}
