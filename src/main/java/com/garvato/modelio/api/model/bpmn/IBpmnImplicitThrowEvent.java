/*
 * A throw event whose only added member is a single Owner reference of type
 * IBpmnComplexBehaviorDefinition, read and replaced through a getter and setter.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnImplicitThrowEvent.MetaclassName)
public interface IBpmnImplicitThrowEvent extends IBpmnThrowEvent {

	public static final String MetaclassName = "BpmnImplicitThrowEvent";

	public IBpmnComplexBehaviorDefinition getOwner();

	public void setOwner(IBpmnComplexBehaviorDefinition value);

}
