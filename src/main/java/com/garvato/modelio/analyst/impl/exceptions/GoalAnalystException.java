package com.garvato.modelio.analyst.impl.exceptions;

/**
 * Indicates an exception in the Modeler.
 */
public class GoalAnalystException extends AnalystException {
    /**
     * Serialization version; a deserialized stream is rejected when its stored value differs from
     * this one.
     */
    private static final long serialVersionUID = -5382530512805985036L;

    /**
     * Creates an {@link GoalAnalystException} with a specified message.
     * @param message Error message.
     */
    public GoalAnalystException (String message) {
        super(message);
    }
}
