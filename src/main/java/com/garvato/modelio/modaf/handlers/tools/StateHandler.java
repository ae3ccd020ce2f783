/*
 * A diagram box tool that creates a state in a state machine. When dropped on a state machine
 * diagram it uses the diagram's owning state machine, creates a State stereotyped with the tool's
 * "stereotype" parameter from the "UPDM" module and puts it in that machine's top region. It then
 * names the state from the "name" parameter and shows it at the drop point, all in one
 * transaction.
 */
package com.garvato.modelio.modaf.handlers.tools;

import com.garvato.modelio.modaf.impl.MODAFModule;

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
    public boolean acceptElement(IDiagramHandle diagramHandle, IDiagramGraphic targetNode) {
        // Every target is accepted; drops on anything other than a state machine or its diagram
        // are ignored in actionPerformed.
        return true;
    }

    @Override
    public void actionPerformed(final IDiagramHandle diagramHandle, final IDiagramGraphic parent, final Rectangle rect) {
        IModelingSession session = MODAFModule.getInstance().getModuleContext().getModelingSession();
        IUmlModel model = session.getModel();
        // if the element selected is a state machine diagram, get its owner
        MObject owner = null;
        if (parent.getElement() instanceof StateMachineDiagram) {
            owner = parent.getElement().getCompositionOwner();
        } else {
            owner = parent.getElement();
        }
        // No transaction is opened unless the owner is a state machine.
        if (owner instanceof StateMachine) {
            try (ITransaction tr = session.createTransaction("StateHandler")) {
                final State state = model.createState();
                // An unknown stereotype raises ExtensionNotFoundException, which skips the commit
                // and is logged below.
                state.addStereotype("UPDM", getParameter("stereotype"));
                // The state is placed in the region returned by getTop of the owning state
                // machine.
                state.setParent(((StateMachine) owner).getTop());
                MODAFModule.getInstance().getModuleContext().getModelingSession().getModel().getDefaultNameService()
                        .setDefaultName(state, getParameter("name"));
                diagramHandle.unmask(state, rect.x, rect.y);
                diagramHandle.save();
                diagramHandle.close();
                tr.commit();
            } catch (ExtensionNotFoundException e) {
                MODAFModule.logService.error(e);
            }
        }
    }
}
