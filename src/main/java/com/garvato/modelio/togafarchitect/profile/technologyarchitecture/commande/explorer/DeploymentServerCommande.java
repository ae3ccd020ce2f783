/*
 * Explorer context-menu command that creates a DeploymentServer under the selected element. accept
 * returns true for every selection. actionPerformed casts the first selected item to a model
 * element, parents the server to it when it is an IModelTree, navigates to the new element and
 * commits, all in one transaction rolled back on any exception.
 */
package com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model.DeploymentServer;

public class DeploymentServerCommande extends DefaultMdacContextualCommand {

	@Override
	public boolean accept(ObList<IElement> selected_element, IMdac mdac) {
		// No check is made on the selection here, so the checks in actionPerformed decide what
		// actually happens.
		return true;
	}

	@Override
	public void actionPerformed(ObList<IElement> selected_element, IMdac mdac) {
		boolean commit = false;
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("DeploymentServerCommande");
		try {
			IModelElement parent = (IModelElement) selected_element.get(0);
			DeploymentServer proxy = new DeploymentServer();
			// Any IModelTree can be the parent, which is a wider test than the package-only check
			// used by most of the other explorer commands.
			if (parent instanceof IModelTree)
				proxy.setParent((IModelTree) parent);

			Modelio.getInstance().getNavigationService().fireNavigate(proxy.getElement());
			/*ALWAYS AFTER MODIFICATION TO COMMIT*/
			Modelio.getInstance().getModelingSession().commit(tr);
			commit = true;
		} catch (Exception e) {
			// A first item that is not a model element makes the cast throw a ClassCastException,
			// which ends here in a rollback.
			if (!commit) {
				Modelio.getInstance().getModelingSession().rollback(tr);
			}
			e.printStackTrace();
		}
	}
}
