/*
 * isActiveFor offers the command only on a package that has none of the RootDataModel, DataBase
 * and DataModel stereotypes. actionPerformed then stereotypes the first selected element,
 * committing on success and rolling back on any exception.
 */
package com.garvato.modelio.sqldesigner.impl;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;

/**
 * Context command that puts the RootDataModel stereotype on the selected package within one
 * transaction.
 */
public class UMLToDataModel extends DefaultMdacContextualCommand {

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		IModelingSession session = mdac.getModelingSession();
		ITransaction transaction = session.createTransaction("UMLToDataModel");
		try {
			((IPackage) selectedElements.get(0)).addStereotype("RootDataModel");
			session.commit(transaction);
		} catch (Exception e) {
			// Any failure, such as a missing stereotype, undoes the change; the exception is not
			// reported to the user.
			session.rollback(transaction);
		}
	}

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		// An empty selection or a non-package first element disables the command; the elements
		// after the first are not checked.
		if (selectedElements.size() > 0 && selectedElements.get(0) instanceof IPackage) {
			IPackage element = (IPackage) selectedElements.get(0);
			return !element.isStereotyped("RootDataModel") && !element.isStereotyped(DataBase.DATABASE)
					&& !element.isStereotyped("DataModel");
		}
		return false;
	}
}
