package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * * A decision node is a control node that chooses between outgoing flows.
 * 
 * <pre>
 * A DecisionNode has one or two input flows and one or more output flows. Conditions on the output flows are evaluated only if it is not already determined to allow the flow of a token to be accepted. By a DecisionNode having two input flows one is identified as the “decision flow”. Only tokens arriving at the DecisionInput edge are treated as decision inputs. The other input flow is not accepted until a token passes a test on the decision flow.
 * </pre>
 */
@UMLMetaclassName("DecisionMergeNode")
public interface IDecisionMergeNode extends IControlNode {
    String MetaclassName = "DecisionMergeNode";

    /**
     * if (outgoing->size() > 2 || this->isMerge()) then DECISION ELSE MERGE ENDIF
     * 
     * Decision input can't be an empty string. The following are invariants for Decision Node.
     * 
     * <pre>inv:  self.oclIsKindOf(ClassifierTemplateParameter) =
     *   participant->size = 1 and participant.oclIsKindOf(ClassifierTemplateParameter)
     *   inv:  self.participant->size == 2
     * </pre>
     */
    ObDecisionNodeKindEnum getDecisionKind();

    /**
     * One type covers both decision and merge nodes, and ObDecisionNodeKindEnum selects which.
     */
    void setDecisionKind(ObDecisionNodeKindEnum decisionKind);

    /**
     * Per the getter comment, the decision input must not be an empty string.
     */
    String getDecisionInputBehavior();

    void setDecisionInputBehavior(String decisionInputBehavior);

}
