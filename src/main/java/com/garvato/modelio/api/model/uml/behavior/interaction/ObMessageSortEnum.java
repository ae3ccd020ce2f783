package com.garvato.modelio.api.model.uml.behavior.interaction;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Kinds of communication between Lifelines.
 */
@UMLMetaclassName("MessageSort")
public enum ObMessageSortEnum {
    /**
     * A synchronous call operation.
     */
    SYNC_CALL,

    /**
     * An asynchronous call operation.
     */
    A_SYNC_CALL,

    /**
     * An asynchronous signal send operation.
     */
    A_SYNC_SIGNAL,

    /**
     * A destruction operation.
     */
    DESTROY_MESSAGE,

    /**
     * A creation operation.
     */
    CREATE_MESSAGE,

    /**
     * A reply message.
     */
    RETURN_MESSAGE 

}
