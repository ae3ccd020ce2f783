package com.garvato.modelio.analyst.impl.exceptions;

/**
 * Indicates an exception in the Modeler.
 */
public class AnalystException extends Exception {
    /**
     * Serialization version; change it only when the serialized form of this exception changes
     * incompatibly.
     */
    private static final long serialVersionUID = -5447717930739404963L;

    /**
     * Creates an {@link AnalystException} with a specified message.
     * @param message Error message.
     */
    public AnalystException (String message) {
        super(message);
    }
}
