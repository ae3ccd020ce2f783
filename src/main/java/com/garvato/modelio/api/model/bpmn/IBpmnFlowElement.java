/*
 * Lists what every flow element exposes on top of IBpmnBaseElement: many-valued Groups and Lane
 * lists, plus single SubProcess and Container references. Each list follows one pattern. Add and
 * remove change the list, the card methods return an int, and get returns the list as an ObList.
 * The card and get overloads take a Class filter bounded by the element type.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnFlowElement.MetaclassName)
public interface IBpmnFlowElement extends IBpmnBaseElement {

	public static final String MetaclassName = "BpmnFlowElement";

	public void addGroups(IBpmnGroup value);

	public int cardGroups();

	public int cardGroups(java.lang.Class<? extends IBpmnGroup> filter);

	public ObList<IBpmnGroup> getGroups();

	public <T extends IBpmnGroup> ObList<T> getGroups(java.lang.Class<T> filter);

	public void removeGroups(IBpmnGroup value);

	/**
	 * SubProcess and Container are separate single-valued references with their own setters.
	 */
	public IBpmnSubProcess getSubProcess();

	public void setSubProcess(IBpmnSubProcess value);

	public void addLane(IBpmnLane value);

	public int cardLane();

	public int cardLane(java.lang.Class<? extends IBpmnLane> filter);

	public ObList<IBpmnLane> getLane();

	public <T extends IBpmnLane> ObList<T> getLane(java.lang.Class<T> filter);

	public void removeLane(IBpmnLane value);

	public IBpmnProcess getContainer();

	public void setContainer(IBpmnProcess value);

}
