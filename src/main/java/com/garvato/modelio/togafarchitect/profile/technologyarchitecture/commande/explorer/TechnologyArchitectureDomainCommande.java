/*
 * Adds a new TechnologyArchitectureDomain element through an explorer context command, offered
 * only when the first selected element carries the "TechnologyArchitecture" stereotype. accept
 * decides whether the command is shown. actionPerformed then does creation, parenting and
 * navigation inside one modeling-session transaction, committing at the end and rolling back if
 * any step throws.
 */
package com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model.TechnologyArchitectureDomain;

public class TechnologyArchitectureDomainCommande extends
		DefaultMdacContextualCommand {

	/**
	 * Only the first element of the selection is examined, so later selected elements never change
	 * the answer. An empty selection, or a first element that is not an IModelElement, returns
	 * false.
	 */
	public boolean accept(ObList<IElement> selected_element, IMdac mdac) {
		if ((selected_element.size() > 0)
				&& ((selected_element.get(0) instanceof IModelElement))) {
			IModelElement element = (IModelElement) selected_element.get(0);
			if (element.isStereotyped("TechnologyArchitecture")) {
				return true;
			}
		}

		return false;
	}

	public void actionPerformed(ObList<IElement> selected_element, IMdac mdac) {
		// Set only after commit returns, so the catch block still rolls back when commit itself
		// throws.
		boolean commit = false;
		ITransaction tr = Modelio.getInstance().getModelingSession()
				.createTransaction("TechnologyArchitectureDomainCommande");
		try {
			IModelElement parent = (IModelElement) selected_element.get(0);

			TechnologyArchitectureDomain proxy = new TechnologyArchitectureDomain();

			// The new domain is attached only when the selected owner is a package. accept checked
			// the stereotype but not the metaclass.
			if ((parent instanceof IPackage))
				proxy.setParent((IPackage) parent);

			// Navigation to the new element is requested before the transaction is committed.
			Modelio.getInstance().getNavigationService()
					.fireNavigate(proxy.getElement());
			Modelio.getInstance().getModelingSession().commit(tr);
			commit = true;
		} catch (Exception e) {
			if (!commit)
				Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}
}
