package com.garvato.modelio.persistentprofile.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;

/**
 * Explorer command creating one persistent model element under the single selected element, in one
 * transaction. A failure rolls the transaction back. The module registers each command with the
 * metaclasses and stereotypes of the owners it is offered on.
 */
public abstract class ElementCreationCommande extends DefaultMdacContextualCommand {

	/**
	 * Creates the element under its owner.
	 */
	public abstract IModelElement create(IModelingSession session, IModelElement owner) throws Exception;

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		return selectedElements.size() == 1 && selectedElements.get(0) instanceof IModelElement;
	}

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		IModelingSession session = mdac.getModelingSession();
		ITransaction transaction = session.createTransaction(getClass().getSimpleName());
		try {
			create(session, (IModelElement) selectedElements.get(0));
			session.commit(transaction);
		} catch (Exception e) {
			session.rollback(transaction);
			e.printStackTrace();
		}
	}
}
