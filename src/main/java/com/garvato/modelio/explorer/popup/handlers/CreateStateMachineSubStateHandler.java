package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.uml.behavior.state.IRegion;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.DefaultNameFactory;

import org.eclipse.core.commands.ExecutionException;

/**
 * Specific command handler to create an IState.
 * <p>The IState element is added to the Top region of the state machine selected in the model tree.</p>
 * <p>IState are called "Submachine states"</p>
 * <p>The created element is directly editable (in-place editing)</p>
 */
public class CreateStateMachineSubStateHandler extends AbstractExplorerCreateHandler {

    /**
     * Creates the element and sets a default name.
     */
    @Override
    public IElement create(IElement selectedElement, IModelingSession modellingSession) throws ExecutionException {
        // Create element with correct owner.
        IStateMachine stateMachine = (IStateMachine) selectedElement;
        // The selection must be an IStateMachine or the cast fails. A state machine with no top
        // region gets a "Top" region created on demand, so the new state always has a region as
        // owner.
        IRegion topRegion = stateMachine.getTop();
        if (topRegion==null){
        	topRegion = (IRegion) modellingSession.getModelFactory().createElement("Region", selectedElement, "Top");
        }
        // The state is owned by the top region, never directly by the state machine.
        IState state = (IState) modellingSession.getModelFactory().createElement(this.metaclass, topRegion,
                this.dependency);

        // Create stereotype if needed.
        if (this.stereotype != null) {
            try {
                IStereotype foundStereotype = modellingSession.getModel().getProject().getStereotype(state.getClass(),
                        this.stereotype);
                state.addExtension(foundStereotype);
            } catch (StereotypeNotFoundException e) {
                throw new ExecutionException("Could not create element", e);
            }
        }

        // Set default name.
        DefaultNameFactory.setDefaultName(state);

        return state;
    }
}
