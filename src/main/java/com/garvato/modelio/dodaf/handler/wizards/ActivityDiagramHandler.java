/*
 * A diagram-creation wizard that builds an Activity named after the diagram and gives it a
 * stereotype from the "activityStereotype" parameter. The activity is owned by the chosen context
 * and receives a collaboration. An activity diagram is then created on it, given a stereotype from
 * the "stereotype" parameter and opened in an editor. The new diagram is returned; if a stereotype
 * is unknown, the error is logged and null is returned.
 */
package com.garvato.modelio.dodaf.handler.wizards;

import com.garvato.modelio.dodaf.impl.DoDAFModule;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.module.contributor.diagramcreation.standard.GenericDiagramWizardContributor;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.diagrams.ActivityDiagram;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.behavior.activityModel.Activity;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Collaboration;
import org.modelio.metamodel.uml.statik.NameSpace;

public class ActivityDiagramHandler extends GenericDiagramWizardContributor {

	@Override
	public AbstractDiagram actionPerformed(ModelElement diagramContext, String diagramName, String diagramDescription) {
		IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
		IUmlModel model = session.getModel();
		try {
			// create the activity element, owned by the diagram context
			Activity activity = model.createActivity();
			activity.setName(diagramName);
			activity.addStereotype("UPDM", this.getParameters().get("activityStereotype"));
			// The context must be a NameSpace; any other element throws ClassCastException, which
			// is not caught here.
			activity.setOwner((NameSpace) diagramContext);
			// create a collaboration for this activity
			Collaboration collab = model.createCollaboration();
			collab.setName("Collaboration");
			activity.getOwnedCollaboration().add(collab);
			// create the diagram
			ActivityDiagram diagram = model.createActivityDiagram(diagramName, activity);
			// The diagram's stereotype is looked up in the "DODAF" module, while the activity's is
			// looked up in "UPDM".
			diagram.addStereotype("DODAF", this.getParameters().get("stereotype"));
			DoDAFModule.getInstance().getModuleContext().getModelioServices().getEditionService().openEditor(diagram);
			return diagram;
		} catch (ExtensionNotFoundException e1) {
			DoDAFModule.logService.error(e1);
			return null;
		}		
	}
}
