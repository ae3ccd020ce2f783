/*
 * A diagram-creation wizard that builds a StateMachine named after the diagram and gives it a
 * stereotype from the "stateMachineStereotype" parameter. The state machine is owned by the chosen
 * context. A state machine diagram is then created on it with a stereotype found by name in the
 * "DODAF" module and opened in an editor. The new diagram is returned; if a stereotype is unknown,
 * the error is logged and null is returned.
 */
package com.garvato.modelio.dodaf.handler.wizards;

import com.garvato.modelio.dodaf.impl.DoDAFModule;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.module.contributor.diagramcreation.standard.GenericDiagramWizardContributor;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.diagrams.StateMachineDiagram;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.NameSpace;

public class StateDiagramHandler extends GenericDiagramWizardContributor {

	@Override
	public AbstractDiagram actionPerformed(ModelElement diagramContext, String diagramName, String diagramDescription) {
		IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
		IUmlModel model = session.getModel();
		try {
			// create the StateMachine element, owned by the diagram context
			StateMachine state = model.createStateMachine();
			state.setName(diagramName);
			state.addStereotype("UPDM", this.getParameters().get("stateMachineStereotype"));
			// The context must be a NameSpace; any other element throws ClassCastException, which
			// is not caught here.
			state.setOwner((NameSpace) diagramContext);
			// create the diagram
			List<Stereotype> ster =	session.getMetamodelExtensions().findStereotypes(														
					"DODAF",
					this.getParameters().get("stereotype").substring(this.getParameters().get("stereotype").indexOf("#")+1),
					DoDAFModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(StateMachineDiagram.class));
			// Only the first stereotype found is used, so the lookup must return at least one.
			StateMachineDiagram diagram = model.createStateMachineDiagram(diagramName, state, ster.get(0));
			DoDAFModule.getInstance().getModuleContext().getModelioServices().getEditionService().openEditor(diagram);
			return diagram; 
		} catch (ExtensionNotFoundException e1) {
			DoDAFModule.logService.error(e1);
			return null;
		}
	}
}
