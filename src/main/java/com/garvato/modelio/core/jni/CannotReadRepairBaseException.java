package com.garvato.modelio.core.jni;

/**
 * Thrown when the repair base cannot be read.
 */
public class CannotReadRepairBaseException extends Exception {
    /**
     * Checked exception, so callers must catch or declare it. The fixed serialVersionUID keeps
     * serialized instances readable while the class stays compatible.
     */
    private static final long serialVersionUID = -5134299949847942916L;

    /**
     * Constructs a new CannotReadRepairBaseException exception
     */
    public CannotReadRepairBaseException() {
        super();
    }

    /**
     * Constructs a new CannotReadRepairBaseException exception with the specified message
     * 
     * @param message
     *            text message
     * @param cause
     *            original (wrapped) exception that is the cause of this exception
     */
    public CannotReadRepairBaseException(final String message, final Throwable cause) {
        // Both message and cause are kept, and getCause() returns the wrapped exception.
        super(message, cause);
    }

    /**
     * Constructs a new CannotReadRepairBaseException exception with the specified message
     * 
     * @param message
     *            text message
     */
    public CannotReadRepairBaseException(final String message) {
        super(message);
    }

    /**
     * Constructs a new CannotReadRepairBaseException exception wrapping an underlying exception
     * 
     * @param cause
     *            original (wrapped) exception that is the cause of this exception
     */
    public CannotReadRepairBaseException(final Throwable cause) {
        super(cause);
    }
}
