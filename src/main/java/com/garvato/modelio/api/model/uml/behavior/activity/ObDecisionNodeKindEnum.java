package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Enumeration : DecisionNodeKind<br>
 */
@UMLMetaclassName("DecisionNodeKind")
public enum ObDecisionNodeKindEnum {
    /**
     * type of complex decision<br>
     */
    COMPLEX_DECISION, /**
     * type of exclusive decision<br>
     */
    EXCLUSIVE_DECISION, /**
     * type of inclusive decision<br>
     */
    INCLUSIVE_DECISION, /**
     * type of event based decision<br>
     */
    EVENT_BASED_DECISION
}
