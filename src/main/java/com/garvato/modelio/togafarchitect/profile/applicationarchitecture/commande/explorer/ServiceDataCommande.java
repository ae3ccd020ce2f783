/*
 * Creates a ServiceData element from the explorer context menu. The element is parented under the
 * first selected element when that element is a model tree. The explorer navigates to it and the
 * transaction commits; an exception before that rolls back and prints the trace.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.ServiceData;

/**
 * Explorer context command that creates a ServiceData under the selected element.
 */
public class ServiceDataCommande extends DefaultMdacContextualCommand {

	@Override
	public boolean accept(ObList<IElement> selected_element, IMdac mdac) {
		// Accepted whatever is selected.
		return true;
	}

	@Override
	public void actionPerformed(ObList<IElement> selected_element, IMdac mdac) {
		boolean commit = false;
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("ServiceDataCommande");
		try {
			// Only the first selected element is taken; a failed cast here ends in rollback.
			IModelElement parent = (IModelElement) selected_element.get(0);
			ServiceData proxy = new ServiceData();
			// A non-model-tree selection leaves the ServiceData unattached.
			if (parent instanceof IModelTree)
				proxy.setParent((IModelTree) parent);

			Modelio.getInstance().getNavigationService().fireNavigate(proxy.getElement());
			Modelio.getInstance().getModelingSession().commit(tr);
			commit = true;
		} catch (Exception e) {
			// This branch always follows a failure before commit returned, so the whole creation
			// is discarded.
			if (!commit) {
				Modelio.getInstance().getModelingSession().rollback(tr);
			}
			e.printStackTrace();
		}
	}
}
