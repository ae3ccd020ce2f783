package com.garvato.modelio.persistentprofile.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;

/**
 * Creates a PersistentDiagram from the explorer, on the old module API (the org.modelio generation
 * of this command is commande.PersistentDiagramCommand): a DataModel or RootDataModel owner takes the
 * diagram directly, any other owner first gets a new RootDataModel, and the diagram goes inside it.
 * The editor is opened after commit.
 */
public class PersistentDiagramCommand extends DefaultMdacContextualCommand {

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		return selectedElements.size() > 0 && selectedElements.get(0) instanceof IModelTree;
	}

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		IModelTree owner = (IModelTree) selectedElements.get(0);
		IModelingSession session = mdac.getModelingSession();
		ITransaction transaction = session.createTransaction("PersistentDiagram");
		IStaticDiagram diagram = null;
		try {
			IModelElement context = owner;
			if (!owner.isStereotyped("DataModel") && !owner.isStereotyped("RootDataModel")) {
				context = new RootDataModelCommande().create(session, owner);
			}
			diagram = session.getModel().createStaticDiagram("PersistentDiagram", context, "PersistentDiagram");
			session.commit(transaction);
		} catch (Exception e) {
			session.rollback(transaction);
			e.printStackTrace();
			return;
		}
		Modelio.getInstance().getEditionService().openEditor(diagram);
	}
}
