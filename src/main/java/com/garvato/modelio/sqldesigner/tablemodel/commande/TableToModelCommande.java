/*
 * Offers the table-to-data-model transformation only when exactly one package carrying the
 * DataBase stereotype is selected. It then wraps that package as a DataBase and hands it to a new
 * SQLDesignerProxy, which checks it with its report printed and builds the data model only when
 * the check passes.
 */
package com.garvato.modelio.sqldesigner.tablemodel.commande;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;
import com.garvato.modelio.sqldesigner.wizard.SQLDesignerProxy;

/**
 * Builds the data model of the selected table model (DataBase package), once it validates.
 */
public class TableToModelCommande extends DefaultMdacContextualCommand {

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		return selectedElements.size() == 1 && selectedElements.get(0) instanceof IPackage
				&& ((IPackage) selectedElements.get(0)).isStereotyped(DataBase.DATABASE);
	}

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		SQLDesignerProxy proxy = new SQLDesignerProxy();
		DataBase database = new DataBase((IPackage) selectedElements.get(0));
		// A failed check stops here; the errors found stay in the proxy and are printed to
		// standard error.
		if (proxy.validateTableModel(database, true)) {
			proxy.transformTableToModel(database, mdac.getModelingSession(), mdac);
		}
	}
}
