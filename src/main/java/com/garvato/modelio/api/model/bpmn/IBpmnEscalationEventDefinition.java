package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An Escalation Event is thrown by an Activity and is meant to cause an
 * Escalation. Escalation should involve a higher level of expertise or authority
 * than can be found in the business context of the activities that are involved
 * in the Flow calling for the Escalation.
 */
@UMLMetaclassName("BpmnEscalationEventDefinition")
public interface IBpmnEscalationEventDefinition extends IBpmnEventDefinition {
    /**
     * Keep equal to the annotation value. The escalation code is a plain String, and this
     * interface does not resolve it to an escalation element. Like the other event definitions
     * here, it extends IBpmnEventDefinition.
     */
    final String MetaclassName = "BpmnEscalationEventDefinition";

    /**
     * Escalation event definition declare a EscalationCode which is used for look
     * for the eventually associated Escalation.
     * 
     * @return escalationCode.
     */
    String getEscalationCode();
    
    /**
     * Escalation event definition declare a EscalationCode which is used for look
     * for the eventually associated Escalation.
     * 
     * @param escalationCode the set value.
     */
    void setEscalationCode(String escalationCode);
}
