package com.garvato.modelio.api.model.uml.behavior.interaction;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Kinds of Messages.
 */
@UMLMetaclassName("MessageKind")
public enum ObMessageKindEnum {
    /**
     * Message has an explicit sendEvent and an explicit receiveEvent.
     */
    COMPLETE_KIND,

    /**
     * Message has an explicit sendEvent but no explicit receiveEvent.
     */
    LOST_KIND,

    /**
     * Message has no explicit sendEvent but an explicit receiveEvent.
     */
    FOUND_KIND,

    /**
     * Message kind is unknown (has neither an explicit sendEvent nor an explicit receiveEvent), or is irrelevant (as in a MessageSort CREATE_MESSAGE).
     */
    UNKNOWN_KIND 
}
