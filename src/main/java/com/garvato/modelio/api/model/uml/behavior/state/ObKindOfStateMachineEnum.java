package com.garvato.modelio.api.model.uml.behavior.state;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Enumeration of state machine kind.
 */
@UMLMetaclassName("KindOfStateMachine")
public enum ObKindOfStateMachineEnum {

    /** Behavioral state machine. */
    DYNAMIC,
    /** Protocol state machine. */
    PROTOCOL,
}
