/*
 * Creates a TechnologyArtifact under the selected explorer element, offered when the first
 * selected element is a model tree or a template parameter. accept and actionPerformed test the
 * same two metaclasses, so every accepted owner gets the new artifact through one of the two
 * setParent overloads. Creation, parenting and navigation share one transaction, which is
 * committed at the end or rolled back when an exception escapes.
 */
package com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model.TechnologyArtifact;

public class TechnologyArtifactCommande extends
		DefaultMdacContextualCommand {

	/**
	 * Looks only at the first selected element and returns true if it is an IModelTree or an
	 * ITemplateParameter. An empty selection or any other type returns false.
	 */
	public boolean accept(ObList<IElement> selected_element, IMdac mdac) {
		if ((selected_element.size() > 0)
				&& ((selected_element.get(0) instanceof IModelElement))) {
			IModelElement element = (IModelElement) selected_element.get(0);
			if ((element instanceof IModelTree)) {
				return true;
			}
			if ((element instanceof ITemplateParameter)) {
				return true;
			}
		}

		return false;
	}

	public void actionPerformed(ObList<IElement> selected_element, IMdac mdac) {
		boolean commit = false;
		ITransaction tr = Modelio.getInstance().getModelingSession()
				.createTransaction("TechnologyArtifactCommande");
		try {
			IModelElement parent = (IModelElement) selected_element.get(0);

			TechnologyArtifact proxy = new TechnologyArtifact();

			// The two checks are independent, and each cast picks the setParent overload that
			// matches the owner's metaclass.
			if ((parent instanceof IModelTree))
				proxy.setParent((IModelTree) parent);

			if ((parent instanceof ITemplateParameter))
				proxy.setParent((ITemplateParameter) parent);

			Modelio.getInstance().getNavigationService()
					.fireNavigate(proxy.getElement());
			Modelio.getInstance().getModelingSession().commit(tr);
			commit = true;
		} catch (Exception e) {
			// commit becomes true only after commit(tr) returns, so a failure during commit still
			// leads to rollback.
			if (!commit)
				Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}
}
