package com.garvato.modelio.api.model.uml.behavior.common;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Enumeration of event type.
 */
@UMLMetaclassName("EventType")
public enum ObEventTypeEnum {

    /** A signal is received. */
    SIGNAL_EVENT,
    /** An operation is called. */
    CALL_EVENT,
    /** A point in time is reached. */
    TIME_EVENT,
    /** A boolean expression becomes true. */
    CHANGE_EVENT,
}
