/*
 * Explorer command that attaches a new RequiredServiceAccess to the first selected element when it
 * is a classifier. It then navigates to the element and commits the transaction. Exceptions raised
 * before the commit completes print their trace first and then trigger a rollback.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.RequiredServiceAccess;

/**
 * Explorer context command that creates a RequiredServiceAccess under the selected element.
 */
public class RequiredServiceAccessCommande extends DefaultMdacContextualCommand {

	@Override
	public boolean accept(ObList<IElement> selected_element, IMdac mdac) {
		// Every selection is accepted.
		return true;
	}

	@Override
	public void actionPerformed(ObList<IElement> selected_element, IMdac mdac) {
		boolean commit = false;
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("RequiredServiceAccessCommande");
		try {
			// A first selected item that is not an IModelElement throws here and the transaction
			// is rolled back.
			IModelElement parent = (IModelElement) selected_element.get(0);
			RequiredServiceAccess proxy = new RequiredServiceAccess();
			// A classifier is required as owner; with any other element the access is left
			// unparented.
			if (parent instanceof IClassifier)
				proxy.setParent((IClassifier) parent);

			Modelio.getInstance().getNavigationService().fireNavigate(proxy.getElement());
			Modelio.getInstance().getModelingSession().commit(tr);
			commit = true;
		} catch (Exception e) {
			// The trace is logged before rolling back, so it survives a failing rollback.
			e.printStackTrace();
			if (!commit) {
				Modelio.getInstance().getModelingSession().rollback(tr);
			}
		}
	}
}
