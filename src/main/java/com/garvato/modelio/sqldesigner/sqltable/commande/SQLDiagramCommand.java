/*
 * Explorer command that creates a static diagram of kind "DataBaseDiagram" owned by the single
 * selected model element, inside one modeling transaction.
 */
package com.garvato.modelio.sqldesigner.sqltable.commande;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;

/**
 * Creates a DataBaseDiagram static diagram on the selected DataBase package.
 */
public class SQLDiagramCommand extends DefaultMdacContextualCommand {

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		// Active only when exactly one model element is selected; the cast in actionPerformed
		// depends on this check.
		return selectedElements.size() == 1 && selectedElements.get(0) instanceof IModelElement;
	}

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		IModelingSession session = mdac.getModelingSession();
		IModelElement owner = (IModelElement) selectedElements.get(0);
		ITransaction transaction = session.createTransaction("DataBaseDiagram");
		try {
			// The diagram is named after its owner, so an owner named Shop gives "Shop diagram".
			session.getModel().createStaticDiagram(owner.getName() + " diagram", owner, "DataBaseDiagram");
			session.commit(transaction);
		} catch (Exception e) {
			// A failure in creation or commit rolls back the whole transaction, and the error is
			// only printed.
			session.rollback(transaction);
			e.printStackTrace();
		}
	}
}
