/*
 * Adds a LogicalDataModel element under an explorer selection carrying the ApplicationLayer or
 * TogafApplicationComponent stereotype. Creation, the parent link and navigation to the new
 * element run inside one transaction, which is committed at the end or rolled back if any step
 * throws.
 */
package com.garvato.modelio.togafarchitect.profile.structure.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.togafarchitect.profile.structure.model.LogicalDataModel;

public class LogicalDataModelCommande extends DefaultMdacContextualCommand {

	@Override
	public boolean accept(ObList<IElement> selected_element, IMdac mdac) {
		// Acceptance depends on stereotypes, not on metaclass, so the parent link below is made
		// only if the stereotyped element is also a package or a component.
		if (selected_element.size() > 0 && selected_element.get(0) instanceof IModelElement) {
			IModelElement element = (IModelElement) selected_element.get(0);
			if (element.isStereotyped("ApplicationLayer")) {
				return true;
			} else if (element.isStereotyped("TogafApplicationComponent")) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void actionPerformed(ObList<IElement> selected_element, IMdac mdac) {
		boolean commit = false;
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("LogicalDataModelCommande");
		try {
			IModelElement parent = (IModelElement) selected_element.get(0);
			LogicalDataModel proxy = new LogicalDataModel();
			if (parent instanceof IPackage) {
				proxy.setParent((IPackage) parent);
			}
			if (parent instanceof IComponent) {
				proxy.setParent((IComponent) parent);
			}

			Modelio.getInstance().getNavigationService().fireNavigate(proxy.getElement());

			Modelio.getInstance().getModelingSession().commit(tr);
			commit = true;
		} catch (Exception e) {
			// The trace is printed before the rollback, so the original failure is reported even
			// if the rollback itself throws.
			e.printStackTrace();
			if (!commit) {
				Modelio.getInstance().getModelingSession().rollback(tr);
			}
		}
	}

}
