/*
 * Creates a BPMN lane set under a selected process or lane and fills it with one default-named
 * lane. The set is created first, attached to whichever owner type matches the selection, named,
 * and then passed to createLane. create returns the lane, not the set.
 */
package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.bpmn.IBpmnLane;
import com.garvato.modelio.api.model.bpmn.IBpmnLaneSet;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.DefaultNameFactory;
import com.garvato.modelio.core.factory.IModelFactory;

import org.eclipse.core.commands.ExecutionException;

public class CreateBpmnLaneSetHandler extends AbstractExplorerCreateHandler {
    @Override
    protected IElement create(IElement selectedElement, IModelingSession modelingSession) throws ExecutionException {
        IBpmnLaneSet newElement = null;

        final IModelFactory modelFactory = modelingSession.getModelFactory();
        newElement = (IBpmnLaneSet) modelFactory.createElement("BpmnLaneSet");
        // A selection that is neither a process nor a lane leaves the new set without an owner at
        // this point.
        if (selectedElement instanceof IBpmnProcess) {
            newElement.setProcess((IBpmnProcess) selectedElement);
        } else if (selectedElement instanceof IBpmnLane) {
            newElement.setParentLane((IBpmnLane) selectedElement);
        }
        DefaultNameFactory.setDefaultName(newElement);
        // Each call gives the new set exactly one lane.
        return createLane(newElement, modelingSession);
    }

    /**
     * Follows the same steps as the lane handler's helper: the factory creates a BpmnLane,
     * setLaneSet attaches it to the owner set, and then it gets a default name.
     */
    private IBpmnLane createLane(IBpmnLaneSet owner, IModelingSession modelingSession) {
        final IModelFactory modelFactory = modelingSession.getModelFactory();
        final IBpmnLane newElement = (IBpmnLane) modelFactory.createElement("BpmnLane");
        newElement.setLaneSet(owner);
        DefaultNameFactory.setDefaultName(newElement);
        return newElement;
    }
}
