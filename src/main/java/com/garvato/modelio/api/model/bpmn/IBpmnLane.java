/*
 * Describes a lane as a base element with a ChildLaneSet, a PartitionElement from the UML
 * infrastructure model, a many-valued FlowElementRef list and a LaneSet reference.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnLane.MetaclassName)
public interface IBpmnLane extends IBpmnBaseElement {

	public static final String MetaclassName = "BpmnLane";

	/**
	 * ChildLaneSet and LaneSet are both IBpmnLaneSet but are separate properties. IBpmnLaneSet in
	 * turn exposes a ParentLane of type IBpmnLane.
	 */
	public IBpmnLaneSet getChildLaneSet();

	public void setChildLaneSet(IBpmnLaneSet value);

	public IModelElement getPartitionElement();

	public void setPartitionElement(IModelElement value);

	/**
	 * Typed as IBpmnFlowElement, whose own Lane list holds IBpmnLane values.
	 */
	public void addFlowElementRef(IBpmnFlowElement value);

	public int cardFlowElementRef();

	public int cardFlowElementRef(java.lang.Class<? extends IBpmnFlowElement> filter);

	public ObList<IBpmnFlowElement> getFlowElementRef();

	public <T extends IBpmnFlowElement> ObList<T> getFlowElementRef(java.lang.Class<T> filter);

	public void removeFlowElementRef(IBpmnFlowElement value);

	public IBpmnLaneSet getLaneSet();

	public void setLaneSet(IBpmnLaneSet value);

}
