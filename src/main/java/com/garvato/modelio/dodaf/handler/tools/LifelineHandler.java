/*
 * A diagram box tool that, on a drop, works out the owning element and, when it is an Interaction,
 * creates a BindableInstance with a stereotype, places it in the interaction's first collaboration
 * and adds a Lifeline that represents it. If the drop is on a sequence diagram itself, the owner
 * is the element that owns the diagram; otherwise it is the element under the drop. All model
 * changes run in one transaction. The lifeline is shown at the drop point, and the diagram handle
 * is then saved and closed. The stereotype and name come from the tool's parameters.
 */
package com.garvato.modelio.dodaf.handler.tools;

import com.garvato.modelio.dodaf.impl.DoDAFModule;

import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.tools.DefaultBoxTool;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.diagrams.SequenceDiagram;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.behavior.interactionModel.Interaction;
import org.modelio.metamodel.uml.behavior.interactionModel.Lifeline;
import org.modelio.metamodel.uml.statik.BindableInstance;
import org.modelio.metamodel.uml.statik.Collaboration;
import org.modelio.vcore.smkernel.mapi.MObject;

public class LifelineHandler extends DefaultBoxTool {

	@Override
	public boolean acceptElement(IDiagramHandle diagramHandle, IDiagramGraphic target) {
		// Any drop target is accepted; actionPerformed does nothing when the owner is not an
		// interaction.
		return true;
	}
	
	@Override
	public void actionPerformed(IDiagramHandle diagramHandle, IDiagramGraphic parent,
			Rectangle rect) {
				
		IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
		IUmlModel model = session.getModel();
				
	    MObject owner = null;
	    // A drop on the diagram background gives the diagram itself as parent, so the interaction
	    // that owns the diagram is used instead.
	    if (parent.getElement() instanceof SequenceDiagram) {
	    	owner = ((SequenceDiagram)parent.getElement()).getCompositionOwner();
		}
	    else {
	    	owner = parent.getElement();
	    }
		// When the owner is not an interaction, this transaction is committed with no changes.
		try (ITransaction tr = session.createTransaction("LifelineHandler")) {
		    if (owner instanceof Interaction) {
				Collaboration locals = checkLocalCollaboration((Interaction)owner);
				if (locals != null) {
					// create the bindable instance represented by the lifeline
					BindableInstance bi = model.createBindableInstance();
					// The "stereotype" parameter is looked up in the "UPDM" module; an unknown
					// name throws ExtensionNotFoundException, which leaves the block before the
					// commit and is logged.
					bi.addStereotype("UPDM", this.getParameter("stereotype"));
					
					// add it to the locals collaboration
					if (bi != null) {
						locals.getDeclared().add(bi);
		
						// create the lifeline, owned by the interaction
						Lifeline lifeline = model.createLifeline();
						if (lifeline != null) {
							// The instance gets a default name built from the "name" parameter,
							// while the lifeline below gets a plain default name.
							model.getDefaultNameService().setDefaultName(bi, this.getParameter("name"));
							((Interaction)owner).getOwnedLine().add(lifeline);
							model.getDefaultNameService().setDefaultName(lifeline);
							lifeline.setRepresented(bi);
							// finalize tool against diagramHandle
							diagramHandle.unmask(lifeline, rect.x, rect.y);
							diagramHandle.save();
							diagramHandle.close();
						}
					}
				}
			}
		    tr.commit();
		} catch (ExtensionNotFoundException e) {
			DoDAFModule.logService.error(e);
		}
	}

	/* Returns the first collaboration of the interaction, creating a "locals" one if there is none.
	 */
	private Collaboration checkLocalCollaboration (Interaction interaction) {
		Collaboration locals = null;
		IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
		IUmlModel model = session.getModel();
		// The loop keeps only the first collaboration and stops, so an existing collaboration is
		// reused whatever its name.
		for (Collaboration collab : interaction.getOwnedCollaboration()) {
			locals = collab;
			break;
		}
		// if there's no collaboration in the interaction, create the "locals" one
		if (locals == null) {
			locals = model.createCollaboration();
			interaction.getOwnedCollaboration().add(locals);
			locals.setName("locals");
		}
		return locals;
	}
	
}
