/*
 * A box tool that adds a State with a stereotype to a state machine. The drop must be on a state
 * machine diagram or on the state machine itself. The owner is resolved first, and any other owner
 * makes the tool do nothing, without even opening a transaction. The state goes into the machine's
 * top region and is named from the "name" parameter. It is then shown at the drop point, and the
 * diagram handle is saved and closed before the commit.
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
import org.modelio.metamodel.diagrams.StateMachineDiagram;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.behavior.stateMachineModel.State;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.vcore.smkernel.mapi.MObject;

public class StateHandler extends DefaultBoxTool {

	@Override
	public boolean acceptElement(IDiagramHandle diagramHandle, IDiagramGraphic target) {
		return true;
	}
	
	@Override
	public void actionPerformed(IDiagramHandle diagramHandle, IDiagramGraphic parent,
			Rectangle rect) {
		IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
		IUmlModel model = session.getModel();
				
	    MObject owner = null;
	    // A drop on the diagram background gives the diagram, so its composition owner is used as
	    // the state machine.
	    if (parent.getElement() instanceof StateMachineDiagram) {
	    	owner = ((StateMachineDiagram)parent.getElement()).getCompositionOwner();
		}
	    else {
	    	owner = parent.getElement();
	    }
		if (owner instanceof StateMachine) {
			try (ITransaction tr = session.createTransaction("StateHandler")) {
					State state = model.createState();
					state.addStereotype("UPDM", this.getParameter("stereotype"));
					// The state is placed in the machine's top region, not attached to the machine
					// directly.
					state.setParent(((StateMachine)owner).getTop());
					DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().getDefaultNameService().setDefaultName(state, this.getParameter("name"));
					diagramHandle.unmask(state, rect.x, rect.y);
					
					diagramHandle.save();
					diagramHandle.close();
			    tr.commit();
			} catch (ExtensionNotFoundException e) {
				DoDAFModule.logService.error(e);
			}
		}	
	}
}
