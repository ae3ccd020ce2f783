/*
 * Names the signal event definition metaclass and adds no members to IBpmnEventDefinition.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnSignalEventDefinition")
public interface IBpmnSignalEventDefinition extends IBpmnEventDefinition {
	String MetaclassName = "BpmnSignalEventDefinition";

}
