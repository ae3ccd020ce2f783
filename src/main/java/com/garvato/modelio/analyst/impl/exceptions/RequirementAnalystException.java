package com.garvato.modelio.analyst.impl.exceptions;

/**
 * Indicates an exception in the Modeler.
 */
public class RequirementAnalystException extends AnalystException {
    /**
     * Serialization version, shared with the sibling analyst exceptions; it affects only stream
     * compatibility of this class.
     */
    private static final long serialVersionUID = -5382530512805985036L;

    /**
     * Creates an {@link RequirementAnalystException} with a specified message.
     * @param message Error message.
     */
    public RequirementAnalystException (String message) {
        super(message);
    }
}
