/*
 * Subtype of IBpmnCatchEvent that adds no members beyond its MetaclassName constant and
 * annotation.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnIntermediateCatchEvent.MetaclassName)
public interface IBpmnIntermediateCatchEvent extends IBpmnCatchEvent {

	public static final String MetaclassName = "BpmnIntermediateCatchEvent";

}
