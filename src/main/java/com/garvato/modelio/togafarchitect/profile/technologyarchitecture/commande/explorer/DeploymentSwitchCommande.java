/*
 * Explorer context-menu command that creates a DeploymentSwitch under the selected element. accept
 * enables it only for a first selected model element stereotyped TechnologyArchitecture.
 * actionPerformed creates the switch, attaches it to a package selection, navigates to it and
 * commits. All of these steps share one transaction that an exception rolls back.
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
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model.DeploymentSwitch;

public class DeploymentSwitchCommande extends DefaultMdacContextualCommand {

	@Override
	public boolean accept(ObList<IElement> selected_element, IMdac mdac) {
		// Only the first selected item is examined; an empty selection or a first item that is not
		// a model element disables the command.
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
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("DeploymentSwitchCommande");
		try {
			IModelElement parent = (IModelElement) selected_element.get(0);
			DeploymentSwitch proxy = new DeploymentSwitch();
			// setParent runs only for a package selection; any other selection still yields a
			// created switch.
			if (parent instanceof IPackage)
				proxy.setParent((IPackage) parent);

			// Navigation fires before the commit, so it targets an element whose transaction is
			// still open.
			Modelio.getInstance().getNavigationService().fireNavigate(proxy.getElement());
			/*ALWAYS AFTER MODIFICATION TO COMMIT*/
			Modelio.getInstance().getModelingSession().commit(tr);
			commit = true;
		} catch (Exception e) {
			if (!commit) {
				// Rollback runs for any exception thrown before the commit completes, and the
				// trace is printed.
				Modelio.getInstance().getModelingSession().rollback(tr);
			}
			e.printStackTrace();
		}
	}
}
