/*
 * Explorer context-menu command that creates a HardwareTechnologyComponent under the selected
 * element. accept allows it only when the first selected item is a model element stereotyped
 * TechnologyArchitecture. actionPerformed creates the component, attaches it to a package
 * selection, moves navigation to it and commits. These steps run in one transaction that is rolled
 * back if any of them throws.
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
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model.HardwareTechnologyComponent;

public class HardwareTechnologyComponentCommande extends DefaultMdacContextualCommand {

	@Override
	public boolean accept(ObList<IElement> selected_element, IMdac mdac) {
		// The size test guards get(0) on an empty selection; items after the first are ignored.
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
		ITransaction tr = Modelio.getInstance().getModelingSession()
				.createTransaction("HardwareTechnologyComponentCommande");
		try {
			IModelElement parent = (IModelElement) selected_element.get(0);
			HardwareTechnologyComponent proxy = new HardwareTechnologyComponent();
			// Only a package selection becomes the parent; otherwise the component is created and
			// committed without a setParent call.
			if (parent instanceof IPackage)
				proxy.setParent((IPackage) parent);

			// Navigation to the new component happens before the commit, inside the open
			// transaction.
			Modelio.getInstance().getNavigationService().fireNavigate(proxy.getElement());

			/*ALWAYS AFTER MODIFICATION TO COMMIT*/
			Modelio.getInstance().getModelingSession().commit(tr);
			commit = true;
		} catch (Exception e) {
			if (!commit) {
				// On failure the creation is undone and the stack trace is printed instead of the
				// exception being rethrown.
				Modelio.getInstance().getModelingSession().rollback(tr);
			}
			e.printStackTrace();
		}
	}
}
