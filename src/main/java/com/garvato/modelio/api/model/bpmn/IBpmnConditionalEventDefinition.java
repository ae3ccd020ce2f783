package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Models Conditional Events. Events can be defined based on conditions. A
 * Condition Expression should be true in order to trigger a conditional event.
 */
@UMLMetaclassName("BpmnConditionalEventDefinition")
public interface IBpmnConditionalEventDefinition extends IBpmnEventDefinition {
    /**
     * Keep equal to the annotation value. The condition is stored as a plain String and is not
     * checked here.
     */
    final String MetaclassName = "BpmnConditionalEventDefinition";

    /**
     * The condition expression that triggers the event.
     * 
     * @return condition.
     */
    String getCondition();

    /**
     * The condition expression that triggers the event.
     * 
     * @param condition the set value.
     */
    void setCondition(String condition);
}
