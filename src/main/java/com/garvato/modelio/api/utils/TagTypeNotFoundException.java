package com.garvato.modelio.api.utils;

/**
 * Thrown when an operation cannot be performed because it requires a tag type that does not exist in the configuration.
 */
public class TagTypeNotFoundException extends Exception {

    /**
     * This is a checked exception, since it extends Exception, so callers must catch or declare
     * it. The fixed serialVersionUID keeps serialized instances readable across recompiles.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs an  tag type ot found exception with no detail message.
     */
    public TagTypeNotFoundException() {
        super();
    }

    /**
     * Constructs a tag type not found exception with a detail message.
     * @param message the detail message
     */
    public TagTypeNotFoundException(String message) {
        super(message);
    }

    /**
     * Constructs a tag type not found exception with a detail message and a cause
     * @param message the detail message
     * @param cause the throwable that caused this exception to be thrown
     */
    public TagTypeNotFoundException(String message, Throwable cause) {
        // Both the message and the cause are kept, and getCause returns the cause.
        super(message, cause);
    }

    /**
     * Constructs a tag type not found exception with a cause
     * @param cause the throwable that caused this exception to be thrown
     */
    public TagTypeNotFoundException(Throwable cause) {
        super(cause);
    }

}
