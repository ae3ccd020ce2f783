/*
 * Adds a TechnologyArchitecture element directly under the model's root package. accept restricts
 * the command to that single root, and actionPerformed creates the element, links it to the
 * selection, navigates to it and commits, rolling the transaction back if any step throws.
 */
package com.garvato.modelio.togafarchitect.profile.structure.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.togafarchitect.profile.structure.model.TechnologyArchitecture;

public class TechnologyArchitectureCommande extends DefaultMdacContextualCommand {

	@Override
	public boolean accept(ObList<IElement> selected_element, IMdac mdac) {
		if (selected_element.size() > 0 && selected_element.get(0) instanceof IModelElement) {
			IModelElement element = (IModelElement) selected_element.get(0);
			// Any other package is refused, since only the element equal to the session model's
			// root passes this test.
			if (element instanceof IPackage
					&& element.equals(Modelio.getInstance().getModelingSession().getModel().getRoot())) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void actionPerformed(ObList<IElement> selected_element, IMdac mdac) {
		boolean commit = false;
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TechnologyArchitectureCommande");
		try {
			IModelElement parent = (IModelElement) selected_element.get(0);
			TechnologyArchitecture proxy = new TechnologyArchitecture();
			// The root passes accept only as an IPackage; these checks pick which setParent
			// overload receives it, and both run if the element matches both types.
			if (parent instanceof IModelTree) {
				proxy.setParent((IModelTree) parent);
			}
			if (parent instanceof ITemplateParameter) {
				proxy.setParent((ITemplateParameter) parent);
			}

			Modelio.getInstance().getNavigationService().fireNavigate(proxy.getElement());

			Modelio.getInstance().getModelingSession().commit(tr);
			commit = true;
		} catch (Exception e) {
			e.printStackTrace();
			if (!commit) {
				Modelio.getInstance().getModelingSession().rollback(tr);
			}
		}
	}

}
