package com.garvato.modelio.api.utils;

/**
 * Thrown when an operation cannot be performed because it requires a stereotype that does not exist.
 */
public class StereotypeNotFoundException extends Exception {

    /**
     * This is a checked exception, since it extends Exception, so callers must catch or declare
     * it. The fixed serialVersionUID keeps serialized instances readable across recompiles.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new stereotype not found exception with no message.
     */
    public StereotypeNotFoundException() {
        super();
    }

    /**
     * Constructs a new stereotype not found exception with a message.
     * @param message the message
     */
    public StereotypeNotFoundException(String message) {
        super(message);
    }

    /**
     * Constructs a new stereotype not found exception with a message and a cause.
     * @param message the message
     * @param cause the throwable that caused this exception to be thrown
     */
    public StereotypeNotFoundException(String message, Throwable cause) {
        // Both the message and the cause are kept, and getCause returns the cause.
        super(message, cause);
    }
    /**
     * Constructs a new stereotype not found exception with a cause.
     * @param cause the throwable that caused this exception to be thrown
     */
    public StereotypeNotFoundException(Throwable cause) {
        super(cause);
    }
}
