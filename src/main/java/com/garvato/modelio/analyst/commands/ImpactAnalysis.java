/*
 * Contextual command that builds a new "impact" static diagram for one selected model element, all
 * within one transaction. The diagram is named from the root's name. For each selected element it
 * adds an "impact_root" dependency from the diagram to that element, tags it with a cause depth of
 * 0 and a consequence depth of 1, and shows the element on the diagram. It then opens the editor
 * and commits. If any caught exception occurs, the transaction is rolled back, except after an
 * InvalidTransactionException, when it is left alone.
 */
package com.garvato.modelio.analyst.commands;

import com.garvato.modelio.analyst.i18n.Messages;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;

public class ImpactAnalysis extends DefaultMdacContextualCommand {

	@Override
	public void actionPerformed(ObList<IElement> selectedElements,IMdac mdac) {
		IModelingSession session = mdac.getModelingSession();
		ITransaction transaction = session.createTransaction(Messages.getString("Command.ImpactAnalysis.Transaction"));
		try {
			// The first selected element owns the new diagram; because accept allows exactly one
			// selection, the loop below also handles only this element.
			IModelElement root = (IModelElement) selectedElements.get(0);
			// The root's name is passed as the argument of the localized diagram name message.
			IStaticDiagram diagram = session.getModel().createStaticDiagram(Messages.getString("Command.ImpactAnalysis.ImpactDiagramName" ,  root.getName()), root, "impact");
			IDiagramHandle diagramHandle = Modelio.getInstance().getDiagramService().getDiagramHandle(diagram);
			try {
			for (IElement element : selectedElements) {
				IModelElement modelElement = (IModelElement) element;
                IDependency dependency = session.getModel().createDependency(diagram, modelElement, "impact_root");
				// The depths are stored as string tag parameters: "0" under cause_depth and "1"
				// under consequence_depth.
				ITaggedValue tagValue = session.getModel().createTaggedValue("cause_depth", dependency);
				session.getModel().createTagParameter("0", tagValue);
				tagValue = session.getModel().createTaggedValue("consequence_depth", dependency);
				session.getModel().createTagParameter("1", tagValue);
				// Makes the element visible on the diagram at position (220, 40).
				diagramHandle.unmask(element, 220, 40);
			}
			} finally {
				// The handle is closed even when a creation call throws, before the outer catch
				// and rollback run.
				diagramHandle.close();
			}
			
			// Open diagram editor
			Modelio.getInstance().getEditionService().openEditor(diagram);
			
			// commit
			session.commit(transaction);
			// Cleared after the commit so that the finally block does not roll back a transaction
			// that was already committed.
			transaction = null;
		} catch (ClassCastException e) {
			e.printStackTrace(Modelio.err);
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace(Modelio.err);
		} catch (TagTypeNotFoundException e) {
			e.printStackTrace(Modelio.err);
		} catch (InvalidTransactionException e) {
			e.printStackTrace(Modelio.err);
			// Cleared so that the finally block does not try to roll back a transaction the
			// session reported as invalid.
			transaction = null;
		} finally {
			if (transaction!=null)
				session.rollback(transaction);
		}
	}

	@Override
	public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
		// Exactly one selected element is required.
		if (selectedElements.size()==1) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		return true;
	}	
}
