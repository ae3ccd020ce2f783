package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * For handling complex merging and branching behavior. For example, "N out of M"
 * joins and other test methods.
 */
@UMLMetaclassName("BpmnComplexGateway")
public interface IBpmnComplexGateway extends IBpmnGateway {
    /**
     * Keep equal to the annotation value. The activation expression is a plain String that this
     * interface does not evaluate. The default flow is one IBpmnSequenceFlow, the same type
     * IBpmnActivity uses for its default flow.
     */
    final String MetaclassName = "BpmnComplexGateway";

    /**
     * An expression that defines how many of the incoming Connections needs to
     * receive a token before the Complex Gateway triggers.
     * 
     * @return activationExpression.
     */
    String getActivationExpression();
    
    /**
     * An expression that defines how many of the incoming Connections needs to
     * receive a token before the Complex Gateway triggers.
     * 
     * @param activationExpression the set value.
     */
    void setActivationExpression(String activationExpression);

    /**
     * Gets the defaultFlow which is traversed if none of the other outgoing
     * ConnectingObject will be traversed. The ConnectingObject must be contained
     * in the outgoing set of the Gateway
     * 
     * @return the defaultFlow.
     */
    IBpmnSequenceFlow getDefaultFlow();
    
    /**
     * Sets the defaultFlow which is traversed if none of the other outgoing
     * ConnectingObject will be traversed. The ConnectingObject must be contained
     * in the outgoing set of the Gateway
     * 
     * @param defaultFlow the defaultFlow which is traversed if none of the other
     *        outgoing ConnectingObject will be traversed.
     */
    void setDefaultFlow(IBpmnSequenceFlow defaultFlow);
}
