/*
 * Describes a lane set as a base element with a many-valued Lane list and three single-valued
 * references: a Process, a ParentLane and a SubProcess.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnLaneSet.MetaclassName)
public interface IBpmnLaneSet extends IBpmnBaseElement {

	public static final String MetaclassName = "BpmnLaneSet";

	public void addLane(IBpmnLane value);

	public int cardLane();

	public int cardLane(java.lang.Class<? extends IBpmnLane> filter);

	public ObList<IBpmnLane> getLane();

	public <T extends IBpmnLane> ObList<T> getLane(java.lang.Class<T> filter);

	public void removeLane(IBpmnLane value);

	/**
	 * Process, ParentLane and SubProcess have separate setters. This interface places no rule on
	 * how many of them are set at once.
	 */
	public IBpmnProcess getProcess();

	public void setProcess(IBpmnProcess value);

	public IBpmnLane getParentLane();

	public void setParentLane(IBpmnLane value);

	public IBpmnSubProcess getSubProcess();

	public void setSubProcess(IBpmnSubProcess value);

}
