/*
 * Replaces a model element with a newly created element of a given metaclass. Transmute creates
 * the new element through the session's model factory and appends it to the old element's
 * composition owner. It mirrors lane membership when that owner is a lane and gives the new
 * element a default name. When both the old and new elements are gateways, it then copies the
 * name, lane references, incoming and outgoing sequence flows, dependencies and any default flow
 * onto the new gateway.
 */
package com.garvato.modelio.core.model.transmuter.impl;

import com.garvato.modelio.api.model.bpmn.IBpmnComplexGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnExclusiveGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnFlowElement;
import com.garvato.modelio.api.model.bpmn.IBpmnGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnInclusiveGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnLane;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlow;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.exceptions.InvalidModelManipulationException;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.factory.DefaultNameFactory;
import com.garvato.modelio.core.factory.IModelFactory;
import com.garvato.modelio.core.model.CompositionExpert;
import com.garvato.modelio.core.model.Meta;
import com.garvato.modelio.core.model.transmuter.ITransmuter;

public class BpmnGatewayTransmuter implements ITransmuter{
	/**
	 * Source element: its owner receives the new element, and its gateway data is copied.
	 */
	private IElement element;
	/**
	 * Metaclass name handed to the model factory to create the replacement element.
	 */
	private String mataclass;
	public BpmnGatewayTransmuter(IElement element, String mataclass) {
		this.element = element;
		this.mataclass = mataclass;
	}
	/**
	 * Returns null only when the first append fails and no usable dependency name exists.
	 * Otherwise it returns the new element, already attached to the owner.
	 */
	public IElement Transmute() {
		IElement owner =  element.getCompositionOwner();
		IModelFactory modelFactory = O.getDefault()
				.getModelingSession().getModelFactory();
		IElement newElement = modelFactory.createElement(mataclass);
		 // The dependency name depends on both the owner and the new element's metaclass, so it
		 // can only be computed after the element is created.
		 String effectiveDependency = CompositionExpert.getDefaultCompositionDep(owner, newElement);
		Meta meta = new Meta(owner);
		try {
			meta.appendToDependency(effectiveDependency, newElement);
		} catch (InvalidModelManipulationException e) {
			// A null or empty dependency name means the owner cannot hold the new element, so it
			// is deleted. A failure of the second append also deletes it and is passed on.
			String compositionDep = CompositionExpert.getDefaultCompositionDep(owner, newElement);
			if (compositionDep == null || compositionDep.equals("")) {
				modelFactory.deleteElement(newElement);
				return null;
			} else {
				try {
					meta.appendToDependency(compositionDep, newElement);
				} catch (InvalidModelManipulationException e2) {
					modelFactory.deleteElement(newElement);
					throw e2;
				}
			}
		}
		// Lane membership is recorded on both sides, in the element's lane refs and in the lane's
		// flow element refs, so either end can reach the other.
		if (newElement instanceof IBpmnFlowElement && owner instanceof IBpmnLane) {
			IBpmnLane lane = (IBpmnLane) owner;
			IBpmnFlowElement flowElement = (IBpmnFlowElement) newElement;
        	flowElement.addBpmnLaneRefs(lane);
        	lane.addFlowElementRef(flowElement);
		}
        // Every new element gets a default name; for gateways it is overwritten just below by the
        // old gateway's name.
        DefaultNameFactory.setDefaultName((IModelElement) newElement);
        if (element instanceof IBpmnGateway && newElement instanceof IBpmnGateway) {
        	IBpmnGateway newGateway = (IBpmnGateway) newElement;
        	IBpmnGateway oldGateway = (IBpmnGateway) element;
        	newGateway.setName(oldGateway.getName());
        	// Each reference collection of the old gateway is walked and its entries are added to
        	// the new gateway, which takes over its lanes, flows and dependencies.
        	for (IBpmnLane lane : oldGateway.getBpmnLaneRefs()) {
        		newGateway.addBpmnLaneRefs(lane);
        	}
        	for (IBpmnSequenceFlow subelement : oldGateway.getOutgoing()) {
        		newGateway.addOutgoing(subelement);
        	}
        	for (IBpmnSequenceFlow subelement : oldGateway.getIncoming()) {
        		newGateway.addIncoming(subelement);
        	}
        	for (IBpmnLane subelement : oldGateway.getLane()) {
        		newGateway.addLane(subelement);
        	}
        	for (IDependency subelement : oldGateway.getImpactedDependency()) {
        		newGateway.addImpactedDependency(subelement);
        	}
        	for (IDependency subelement : oldGateway.getDependsOnDependency()) {
        		newGateway.addDependsOnDependency(subelement);
        	}
        	// Only exclusive, inclusive and complex gateways carry a default flow; any other
        	// source kind leaves it null.
        	IBpmnSequenceFlow defaultflow = null;
        	if (oldGateway instanceof IBpmnExclusiveGateway) {
        		defaultflow = ((IBpmnExclusiveGateway) oldGateway).getDefaultFlow();
        	} else if (oldGateway instanceof IBpmnInclusiveGateway) {
        		defaultflow = ((IBpmnInclusiveGateway) oldGateway).getDefaultFlow();
        	} else if (oldGateway instanceof IBpmnComplexGateway) {
        		defaultflow = ((IBpmnComplexGateway) oldGateway).getDefaultFlow();
        	}
        	// The default flow is set only if the new gateway is one of those three kinds, so
        	// converting to any other kind drops it. Every branch returns the same new element.
        	if((newGateway instanceof IBpmnExclusiveGateway)&&(defaultflow!=null)){
        		((IBpmnExclusiveGateway) newGateway).setDefaultFlow(defaultflow);
        		return newElement;
        	}
        	if((newGateway instanceof IBpmnInclusiveGateway)&&(defaultflow!=null)){
        		((IBpmnInclusiveGateway) newGateway).setDefaultFlow(defaultflow);
        		return newElement;
        	}
        	if((newGateway instanceof IBpmnComplexGateway)&&(defaultflow!=null)){
        		((IBpmnComplexGateway) newGateway).setDefaultFlow(defaultflow);
        		return newElement;
        	}
        	return newElement;
        }
		return newElement;
	}
	@Override
	public boolean canTransmute() {
		return true;
	}

}
