package com.garvato.modelio.api.utils;

/**
 * Thrown when an operation cannot be performed because it requires a note type that does not exist in the configuration.
 */
public class NoteTypeNotFoundException extends Exception {

    /**
     * This is a checked exception, since it extends Exception, so callers must catch or declare
     * it. The fixed serialVersionUID keeps serialized instances readable across recompiles.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs an  note type ot found exception with no detail message.
     */
    public NoteTypeNotFoundException() {
        super();
    }

    /**
     * Constructs a note type not found exception with a detail message.
     * @param message the detail message
     */
    public NoteTypeNotFoundException(String message) {
        super(message);
    }

    /**
     * Constructs a note type not found exception with a detail message and a cause
     * @param message the detail message
     * @param cause the throwable that caused this exception to be thrown
     */
    public NoteTypeNotFoundException(String message, Throwable cause) {
        // Both the message and the cause are kept, and getCause returns the cause.
        super(message, cause);
    }

    /**
     * Constructs a note type not found exception with a cause
     * @param cause the throwable that caused this exception to be thrown
     */
    public NoteTypeNotFoundException(Throwable cause) {
        super(cause);
    }

}
