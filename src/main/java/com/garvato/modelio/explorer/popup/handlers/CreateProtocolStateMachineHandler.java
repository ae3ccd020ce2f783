package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.diagrams.IStateMachineDiagram;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.model.uml.behavior.state.ObKindOfStateMachineEnum;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.factory.DefaultNameFactory;

import org.eclipse.core.commands.ExecutionException;

/**
 * Specific command handler to create an IStateMachine.
 * <p>The IStateMachine element is added to the model selected in the model tree.</p>
 * <p>IStateMachine are called "Protocol state machines"</p>
 * <p>The created element's subdiagram is opened (in-place editing)</p>
 */
public class CreateProtocolStateMachineHandler extends AbstractExplorerCreateHandler {

    /**
     * Creates the element and sets a default name.
     */
    @Override
    public IElement create(IElement selectedElement, IModelingSession modelingSession) throws ExecutionException {
        // Create the protocol state machine.
    	IStateMachine stateMachine = (IStateMachine) modelingSession.getModelFactory().createElement(this.metaclass, selectedElement,
                this.dependency);
    	// The PROTOCOL kind is set right after creation, before the default name is computed.
    	stateMachine.setKind(ObKindOfStateMachineEnum.PROTOCOL);
        
        // Set default name.
        DefaultNameFactory.setDefaultName(stateMachine);

        // Create state machine top region
        modelingSession.getModelFactory().createElement("Region", stateMachine, "Top");

        // Create state machine diagram in the created element.
        IStateMachineDiagram diagram = null;
        
        try {
        	// The diagram is created with an empty name and named after the try block. A missing
        	// stereotype raises an ExecutionException after the element, its "Top" region and the
        	// diagram already exist.
        	diagram = modelingSession.getModelFactory().createStateMachineDiagram("", stateMachine, null);
        	if (this.stereotype != null) {
        		IStereotype foundStereotype = modelingSession.getModel().getProject()
        				.getStereotype(stateMachine.getClass(), this.stereotype);
        		stateMachine.addExtension(foundStereotype);
        	}
        } catch (StereotypeNotFoundException e) {
			throw new ExecutionException("Could not create element", e);
		}
        
        // Set name.
        DefaultNameFactory.setDefaultName(diagram);

        // Activate diagram.
        O.getDefault().getActivationService().fireActivate(diagram);
        // The diagram is activated inside create itself, before the element is returned.
        return stateMachine;
    }
}
