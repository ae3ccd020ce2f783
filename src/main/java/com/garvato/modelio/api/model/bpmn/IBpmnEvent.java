/*
 * Lets an event element hold a many-valued list of IBpmnEventDefinition values on top of the
 * flow-node contract. Callers add, remove, count and read the list as an ObList.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnEvent.MetaclassName)
public interface IBpmnEvent extends IBpmnFlowNode {

	public static final String MetaclassName = "BpmnEvent";

	public void addEventDefinitions(IBpmnEventDefinition value);

	public int cardEventDefinitions();

	public int cardEventDefinitions(java.lang.Class<? extends IBpmnEventDefinition> filter);

	public ObList<IBpmnEventDefinition> getEventDefinitions();

	/**
	 * The Class argument fixes the element type of the returned ObList, so callers need no cast.
	 */
	public <T extends IBpmnEventDefinition> ObList<T> getEventDefinitions(java.lang.Class<T> filter);

	public void removeEventDefinitions(IBpmnEventDefinition value);

}
