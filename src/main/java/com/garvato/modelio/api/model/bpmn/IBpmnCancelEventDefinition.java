package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Models Cancels. Event Definition that calls for the triggering of a Cancel
 * interrupting Event. It is used to handle a Transaction Cancel Request, which
 * comes from a cancellation of the Transaction or a time-out of the
 * Transaction method.
 */
@UMLMetaclassName("BpmnCancelEventDefinition")
public interface IBpmnCancelEventDefinition extends IBpmnEventDefinition {
    /**
     * Declares no members. It differs from IBpmnEventDefinition only by its metaclass name.
     */
    final String MetaclassName = "BpmnCancelEventDefinition";
}
