package com.garvato.modelio.api.utils.exceptions;

/**
 * The Class InvalidModelManipulationException. Thrown when illegal manipulation
 * of a {@link IModel} is attempted.
 */
public class InvalidModelManipulationException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it. ReadOnlyElementException extends this class, so a
     * catch for this type also receives read-only failures.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new invalid model manipulation exception.
     */
    public InvalidModelManipulationException() {
        super();
    }

    /**
     * Instantiates a new invalid model manipulation exception.
     * 
     * @param s
     *            the detail message
     */
    public InvalidModelManipulationException(String s) {
        super(s);
    }

    /**
     * Instantiates a new invalid model manipulation exception.
     * 
     * @param s
     *            the detail message
     * @param cause
     *            the cause
     */
    public InvalidModelManipulationException(String s, Throwable cause) {
        super(s, cause);
    }

    /**
     * Instantiates a new invalid model manipulation exception.
     * 
     * @param cause
     *            the cause
     */
    public InvalidModelManipulationException(Throwable cause) {
        // The detail message becomes cause.toString(), or stays null when cause is null.
        super(cause);
    }

}
