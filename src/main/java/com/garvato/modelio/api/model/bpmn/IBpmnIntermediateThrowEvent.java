/*
 * Subtype of IBpmnThrowEvent that adds no members beyond its MetaclassName constant and
 * annotation.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnIntermediateThrowEvent.MetaclassName)
public interface IBpmnIntermediateThrowEvent extends IBpmnThrowEvent {

	public static final String MetaclassName = "BpmnIntermediateThrowEvent";

}
