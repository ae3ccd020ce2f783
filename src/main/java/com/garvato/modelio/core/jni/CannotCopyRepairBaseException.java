package com.garvato.modelio.core.jni;

/**
 * Thrown when the repair base cannot be copied.
 */
public class CannotCopyRepairBaseException extends Exception {
    /**
     * Checked exception, so callers must catch or declare it. The fixed serialVersionUID keeps
     * serialized instances readable while the class stays compatible.
     */
    private static final long serialVersionUID = 5084616199226233435L;

    /**
     * Constructs a new CannotCopyRepairBaseException exception
     */
    public CannotCopyRepairBaseException() {
        super();
    }

    /**
     * Constructs a new CannotCopyRepairBaseException exception with the specified message
     * 
     * @param message
     *            text message
     * @param cause
     *            original (wrapped) exception that is the cause of this exception
     */
    public CannotCopyRepairBaseException(final String message, final Throwable cause) {
        // Both message and cause are kept, and getCause() returns the wrapped exception.
        super(message, cause);
    }

    /**
     * Constructs a new CannotCopyRepairBaseException exception with the specified message
     * 
     * @param message
     *            text message
     */
    public CannotCopyRepairBaseException(final String message) {
        super(message);
    }

    /**
     * Constructs a new CannotCopyRepairBaseException exception wrapping an underlying exception
     * 
     * @param cause
     *            original (wrapped) exception that is the cause of this exception
     */
    public CannotCopyRepairBaseException(final Throwable cause) {
        super(cause);
    }
}
