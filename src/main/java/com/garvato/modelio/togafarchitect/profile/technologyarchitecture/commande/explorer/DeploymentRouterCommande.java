/*
 * Explorer context-menu command that creates a DeploymentRouter under the selected element. accept
 * allows it only when the first selected item is a model element stereotyped
 * TechnologyArchitecture. actionPerformed creates the router, parents it to the selection when
 * that selection is a package, and commits in a single transaction. Unlike the other explorer
 * commands here, it fires no navigation to the new element.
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
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model.DeploymentRouter;

public class DeploymentRouterCommande extends DefaultMdacContextualCommand {

	@Override
	public boolean accept(ObList<IElement> selected_element, IMdac mdac) {
		// An empty selection or a first item that is not a model element disables the command, and
		// only the first item counts.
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
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("DeploymentRouterCommande");
		try {
			IModelElement parent = (IModelElement) selected_element.get(0);
			DeploymentRouter proxy = new DeploymentRouter();
			// For a selection that is not a package, the router is created without a setParent
			// call and is still committed.
			if (parent instanceof IPackage) {
				proxy.setParent((IPackage) parent);
			}
			/*ALWAYS AFTER MODIFICATION TO COMMIT*/
			Modelio.getInstance().getModelingSession().commit(tr);
			commit = true;
		} catch (Exception e) {
			// Any exception before the commit completes rolls back the router creation, and its
			// trace is printed.
			if (!commit) {
				Modelio.getInstance().getModelingSession().rollback(tr);
			}
			e.printStackTrace();
		}
	}
}
