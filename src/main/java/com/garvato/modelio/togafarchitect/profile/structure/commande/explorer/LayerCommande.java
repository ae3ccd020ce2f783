/*
 * Adds a Layer element beneath the element selected in the explorer. accept enables the command
 * only for a project, model tree or template parameter as first selection; actionPerformed then
 * builds a Layer proxy, attaches it to that element, navigates to it and commits, all inside one
 * modeling-session transaction that is rolled back on failure.
 */
package com.garvato.modelio.togafarchitect.profile.structure.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.togafarchitect.profile.structure.model.Layer;

public class LayerCommande extends DefaultMdacContextualCommand {

	@Override
	public boolean accept(ObList<IElement> selected_element, IMdac mdac) {
		// Only the first selected element is inspected; an empty selection or a non-model element
		// disables the command.
		if (selected_element.size() > 0 && selected_element.get(0) instanceof IModelElement) {
			IModelElement element = (IModelElement) selected_element.get(0);
			if (element instanceof IProject) {
				return true;
			} else if (element instanceof IModelTree) {
				return true;
			} else if (element instanceof ITemplateParameter) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void actionPerformed(ObList<IElement> selected_element, IMdac mdac) {
		boolean commit = false;
		// The transaction is opened before the try so that the catch block can still reach it for
		// the rollback.
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("LayerCommande");
		try {
			IModelElement parent = (IModelElement) selected_element.get(0);
			Layer proxy = new Layer();
			if (parent instanceof IModelTree) {
				proxy.setParent((IModelTree) parent);
			}
			// The two type checks are separate ifs, so an element matching both gets setParent
			// twice and the template-parameter parent is the one applied last.
			if (parent instanceof ITemplateParameter) {
				proxy.setParent((ITemplateParameter) parent);
			}

			Modelio.getInstance().getNavigationService().fireNavigate(proxy.getElement());

			Modelio.getInstance().getModelingSession().commit(tr);
			commit = true;
		} catch (Exception e) {
			// The flag is set only after commit returns, so a failing commit is also rolled back.
			// The exception is then reported, not rethrown.
			if (!commit) {
				Modelio.getInstance().getModelingSession().rollback(tr);
			}
			e.printStackTrace();
		}
	}

}
