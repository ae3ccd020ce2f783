/*
 * A diagram-creation wizard that builds an Interaction named after the diagram and gives it a
 * stereotype from the "interactionStereotype" parameter. The interaction is owned by the chosen
 * context and receives a collaboration. A sequence diagram is then created and tied to it, given a
 * stereotype from the "stereotype" parameter, navigated to and opened in an editor. The new
 * diagram is returned; if a stereotype is unknown, the error is logged and null is returned.
 */
package com.garvato.modelio.dodaf.handler.wizards;

import com.garvato.modelio.dodaf.impl.DoDAFModule;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.module.contributor.diagramcreation.standard.GenericDiagramWizardContributor;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.diagrams.SequenceDiagram;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.behavior.interactionModel.Interaction;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Collaboration;
import org.modelio.metamodel.uml.statik.NameSpace;

public class SequenceDiagramHandler extends GenericDiagramWizardContributor {

	@Override
	public AbstractDiagram actionPerformed(ModelElement diagramContext, String diagramName, String diagramDescription) {
		IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
		IUmlModel model = session.getModel();
		try {
			// create the interaction element, owned by the diagram context
			Interaction interaction = model.createInteraction();
			interaction.setName(diagramName);
			interaction.addStereotype("UPDM", this.getParameters().get("interactionStereotype"));
			// The context must be a NameSpace; any other element throws ClassCastException, which
			// is not caught here.
			interaction.setOwner((NameSpace) diagramContext);
			// create a collaboration for this interaction
			Collaboration collab = model.createCollaboration();
			collab.setName("Collaboration");
			// The lifeline tool reuses this first collaboration instead of creating its own
			// "locals" one.
			interaction.getOwnedCollaboration().add(collab);
			// create the diagram
			SequenceDiagram diagram = model.createSequenceDiagram();
			diagram.setName(diagramName);
			// The diagram is created without an owner, so setting its origin is what ties it to
			// the interaction.
			diagram.setOrigin(interaction);
			diagram.addStereotype("DODAF", this.getParameters().get("stereotype"));
			// Navigation to the new diagram is fired before the diagram opens in an editor.
			DoDAFModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(diagram);
			DoDAFModule.getInstance().getModuleContext().getModelioServices().getEditionService().openEditor(diagram);
			return diagram;
		} catch (ExtensionNotFoundException e1) {
			DoDAFModule.logService.error(e1);
			return null;
		}
	}
}
