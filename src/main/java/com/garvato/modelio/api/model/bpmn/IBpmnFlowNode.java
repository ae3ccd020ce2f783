/*
 * Extends IBpmnFlowElement with three many-valued links: resource roles, outgoing sequence flows
 * and incoming sequence flows. All three use the same six-method shape of add, remove, two card
 * overloads and two get overloads. The generic get takes a Class<T> and returns ObList<T>.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnFlowNode.MetaclassName)
public interface IBpmnFlowNode extends IBpmnFlowElement {

	public static final String MetaclassName = "BpmnFlowNode";

	public void addResource(IBpmnResourceRole value);

	public int cardResource();

	public int cardResource(java.lang.Class<? extends IBpmnResourceRole> filter);

	public ObList<IBpmnResourceRole> getResource();

	public <T extends IBpmnResourceRole> ObList<T> getResource(java.lang.Class<T> filter);

	public void removeResource(IBpmnResourceRole value);

	/**
	 * Outgoing and Incoming both hold IBpmnSequenceFlow values but are separate lists with
	 * separate add and remove methods.
	 */
	public void addOutgoing(IBpmnSequenceFlow value);

	public int cardOutgoing();

	public int cardOutgoing(java.lang.Class<? extends IBpmnSequenceFlow> filter);

	public ObList<IBpmnSequenceFlow> getOutgoing();

	public <T extends IBpmnSequenceFlow> ObList<T> getOutgoing(java.lang.Class<T> filter);

	public void removeOutgoing(IBpmnSequenceFlow value);

	public void addIncoming(IBpmnSequenceFlow value);

	public int cardIncoming();

	public int cardIncoming(java.lang.Class<? extends IBpmnSequenceFlow> filter);

	public ObList<IBpmnSequenceFlow> getIncoming();

	public <T extends IBpmnSequenceFlow> ObList<T> getIncoming(java.lang.Class<T> filter);

	public void removeIncoming(IBpmnSequenceFlow value);

}
