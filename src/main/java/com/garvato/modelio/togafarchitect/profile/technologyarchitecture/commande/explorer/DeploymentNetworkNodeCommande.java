/*
 * Explorer context-menu command that adds a DeploymentNetworkNode under the selected element.
 * accept requires the first selected item to be a model element with the TechnologyArchitecture
 * stereotype. actionPerformed builds the node, gives it the selection as parent only if that
 * selection is a package, navigates to the new element and commits. These steps share one
 * transaction, which is rolled back if any of them throws.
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
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model.DeploymentNetworkNode;

public class DeploymentNetworkNodeCommande extends DefaultMdacContextualCommand {

	@Override
	public boolean accept(ObList<IElement> selected_element, IMdac mdac) {
		// The size check comes first, so an empty selection never reaches get(0); later items in a
		// multi-selection are ignored.
		if (selected_element.size() > 0 && selected_element.get(0) instanceof IModelElement) {
			IModelElement element = (IModelElement) selected_element.get(0);
			if (element.isStereotyped("TechnologyArchitecture")) {
				return true;
			} else
				return false;
		} else {
			return false;
		}
	}

	@Override
	public void actionPerformed(ObList<IElement> selected_element, IMdac mdac) {
		boolean commit = false;
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("DeploymentNetworkNodeCommande");
		try {
			IModelElement parent = (IModelElement) selected_element.get(0);
			DeploymentNetworkNode proxy = new DeploymentNetworkNode();
			// A selection that is not a package gets no setParent call, yet the node is still
			// created in the transaction.
			if (parent instanceof IPackage)
				proxy.setParent((IPackage) parent);
			// The explorer is moved to the new node before the commit, while the change is still
			// uncommitted.
			Modelio.getInstance().getNavigationService().fireNavigate(proxy.getElement());
			/*ALWAYS AFTER MODIFICATION TO COMMIT*/
			Modelio.getInstance().getModelingSession().commit(tr);
			commit = true;
		} catch (Exception e) {
			// The exception is printed rather than propagated, after the transaction has been
			// rolled back.
			if (!commit) {
				Modelio.getInstance().getModelingSession().rollback(tr);
			}
			e.printStackTrace();
		}
	}
}
