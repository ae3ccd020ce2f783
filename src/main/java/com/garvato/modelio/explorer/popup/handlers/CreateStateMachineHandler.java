package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.diagrams.IStateMachineDiagram;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.factory.DefaultNameFactory;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.widgets.Display;

/**
 * Specific command handler to create an IStateMachine.
 * <p>The IStateMachine element is added to the model selected in the model tree.</p>
 * <p>IStateMachine are called "State machines"</p>
 * <p>The created element's subdiagram is opened (in-place editing)</p>
 */
public class CreateStateMachineHandler extends AbstractExplorerCreateHandler {

    /**
     * Creates the element and sets a default name.
     */
    @Override
    public IElement create(IElement selectedElement, IModelingSession modellingSession) throws ExecutionException {
        // Create the state machine.
        IStateMachine stateMachine = (IStateMachine) modellingSession.getModelFactory().createElement(this.metaclass, selectedElement,
                this.dependency);

        // Set default name.
        DefaultNameFactory.setDefaultName(stateMachine);

        // Create state machine top region
        modellingSession.getModelFactory().createElement("Region", stateMachine, "Top");

        // Create state machine diagram in the created element.
        IStateMachineDiagram diagram = null;
        
        try {
        	// The diagram is created with an empty name and the state machine as owner, then named
        	// after the try block. A missing stereotype raises an ExecutionException after the
        	// element, its "Top" region and the diagram already exist.
        	diagram = modellingSession.getModelFactory().createStateMachineDiagram("", stateMachine, null);
        	if (this.stereotype != null) {
        		IStereotype foundStereotype = modellingSession.getModel().getProject()
        				.getStereotype(stateMachine.getClass(), this.stereotype);
        		stateMachine.addExtension(foundStereotype);
        	}
        } catch (StereotypeNotFoundException e) {
			throw new ExecutionException("Could not create element", e);
		}

        // Set name.
        DefaultNameFactory.setDefaultName(diagram);

        return stateMachine;
    }
    
    @Override
    protected void postCommit(IElement createdElement) {
    	// This relies on the created element having at least one state machine diagram, as create
    	// makes one; get(0) throws on an empty list. Activation is posted with asyncExec, so it
    	// runs later on the display thread, not within this call.
    	final IStateMachineDiagram diagram = ((IStateMachine)createdElement).getproduct(IStateMachineDiagram.class).get(0);
    	Display.getDefault().asyncExec(new Runnable() {
    		@Override
    		public void run() {
    			// Activate diagram.
    			O.getDefault().getActivationService().fireActivate(diagram);

    		}
		});
    	
    	super.postCommit(createdElement);
    }
}
