/*
 * Turns the single selected RootDataModel package into a table model with ModelToTableCommande.
 * SQLDesignerProxy validates that model and writes its script into the directory named by the
 * generation path parameter.
 */
package com.garvato.modelio.sqldesigner.impl;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentProfileLoader;
import com.garvato.modelio.sqldesigner.sqlgenerator.commande.SQLGenerationCommande;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;
import com.garvato.modelio.sqldesigner.tablemodel.commande.ModelToTableCommande;
import com.garvato.modelio.sqldesigner.wizard.SQLDesignerProxy;

import java.io.File;

/**
 * Builds the table model of the selected data model, then writes its SQL script to the directory
 * of the module parameter SQLGenerationPath.
 */
public class DataModelToSQL extends DefaultMdacContextualCommand {

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		// Available only when exactly one package with the RootDataModel stereotype is selected,
		// which makes the cast in actionPerformed hold.
		return selectedElements.size() == 1 && selectedElements.get(0) instanceof IPackage
				&& ((IPackage) selectedElements.get(0)).isStereotyped("RootDataModel");
	}

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		// The loaded data model is passed straight to the transform, and the session is the mdac's
		// current one.
		DataBase database = ModelToTableCommande.transform(
				PersistentProfileLoader.loadRootDataModel((IPackage) selectedElements.get(0), true), mdac.getModelingSession());
		SQLDesignerProxy proxy = new SQLDesignerProxy();
		// When transform gives null or validation fails, no file is written and nothing is
		// reported here.
		if (database != null && proxy.validateTableModel(database, true)) {
			File directory = new File(mdac.getConfiguration().getParameterValue(SQLGenerationCommande.GENERATION_PATH));
			// The file name is the database name plus ".sql", so "Shop" in "/out" becomes
			// "/out/Shop.sql".
			proxy.generateSQL(database, new File(directory, database.getName() + ".sql"));
		}
	}
}
