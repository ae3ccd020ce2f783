/*
 * Adds a new lane nested under a selected BPMN lane. create uses the lane's child lane set, or
 * first makes one attached to the lane, and then creates the new lane inside that set. Both the
 * set and the lane get default names. isEnabled limits the command to a lane selection that
 * references no flow elements.
 */
package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.bpmn.IBpmnLane;
import com.garvato.modelio.api.model.bpmn.IBpmnLaneSet;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.DefaultNameFactory;
import com.garvato.modelio.core.factory.IModelFactory;

import org.eclipse.core.commands.ExecutionException;

public class CreateBpmnLaneHandler extends AbstractExplorerCreateHandler {
    @Override
    protected IElement create(IElement selectedElement, IModelingSession modelingSession) throws ExecutionException {
        // The cast relies on isEnabled, which only returns true when the selection is an
        // IBpmnLane.
        IBpmnLane lane = (IBpmnLane) selectedElement;

        IBpmnLaneSet laneSet = lane.getChildLaneSet();
        // When there is no child lane set, one is created and attached with setParentLane before
        // the lane is added. A later call then finds that set and reuses it instead of making
        // another.
        if (laneSet == null) {
            final IModelFactory modelFactory = modelingSession.getModelFactory();
            laneSet = (IBpmnLaneSet) modelFactory.createElement("BpmnLaneSet");
            laneSet.setParentLane((IBpmnLane) selectedElement);
            DefaultNameFactory.setDefaultName(laneSet);
        }
        // The element returned is the new lane, not the lane set, even when a set was created in
        // this call.
        return createLane(laneSet, modelingSession);
    }

    /**
     * The session's model factory creates a BpmnLane, setLaneSet attaches it to the given set, and
     * it is named after it has been attached.
     */
    private IBpmnLane createLane(IBpmnLaneSet owner, IModelingSession modelingSession) {
        final IModelFactory modelFactory = modelingSession.getModelFactory();
        final IBpmnLane newElement = (IBpmnLane) modelFactory.createElement("BpmnLane");
        newElement.setLaneSet(owner);
        DefaultNameFactory.setDefaultName(newElement);
        return newElement;
    }

    @Override
    public boolean isEnabled() {
        // Cant put a lane in a lane that reference a flow element (task/event/...)
        if (super.isEnabled()) {
            IElement selection = getSelectedElement();
            if (selection instanceof IBpmnLane) {
                // A lane with one or more flow element references disables the command; a count of
                // 0 enables it.
                if ( ((IBpmnLane) selection).cardFlowElementRef() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        // Also reached when super.isEnabled() is false or when the selection is not a lane.
        return false;
    }

    @Override
    protected void postCommit(IElement element) {
        // Nothing to do
    }
}
