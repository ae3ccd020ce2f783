package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Behaviour definition for ComplexGateway
 */
@UMLMetaclassName("BpmnComplexBehaviorDefinition")
public interface IBpmnComplexBehaviorDefinition extends IBpmnBaseElement {
    /**
     * Keep equal to the annotation value. The condition is a plain String. The event is typed
     * IBpmnImplicitThrowEvent, and the owner is typed IBpmnMultiInstanceLoopCharacteristics, each
     * as a single reference with a getter and setter.
     */
    final String MetaclassName = "BpmnComplexBehaviorDefinition";

    /**
     * A script that evaluates to TRUE or FALSE to determine whether or not the
     * behavior should be performed.
     * 
     * @return condition.
     */
    String getCondition();
    
    /**
     * A script that evaluates to TRUE or FALSE to determine whether or not the
     * behavior should be performed.
     * 
     * @param condition the set value.
     */
    void setCondition(String condition);

    /**
     * Gets the event of the ComplexBehaviorDefinition.
     * 
     * @return the event.
     */
    IBpmnImplicitThrowEvent getEvent();
    
    /**
     * Sets the event of the ComplexBehaviorDefinition.
     * 
     * @param event the event of the ComplexBehaviorDefinition.
     */
    void setEvent(IBpmnImplicitThrowEvent event);

    /**
     * Gets the owner of the ComplexBehaviorDefinition.
     * 
     * @return the owner.
     */
    IBpmnMultiInstanceLoopCharacteristics getOwner();
    
    /**
     * Sets the owner of the ComplexBehaviorDefinition.
     * 
     * @param owner the owner of the ComplexBehaviorDefinition.
     */
    void setOwner(IBpmnMultiInstanceLoopCharacteristics owner);
}
