package com.garvato.modelio.api.utils.exceptions;

/**
 * The Class InvalidInteractionManipulationException. Thrown when illegal
 * manipulation of {@link IInteraction} is attempted.
 */
public class InvalidInteractionManipulationException extends Exception {

    /**
     * Extends Exception, so it is checked: callers must catch or declare it, unlike the other
     * exceptions in this package. The version stays fixed so serialized instances remain readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new invalid interaction manipulation exception.
     */
    public InvalidInteractionManipulationException() {
        super();
    }

    /**
     * Instantiates a new invalid interaction manipulation exception.
     * 
     * @param s
     *            the detail message
     */
    public InvalidInteractionManipulationException(String s) {
        super(s);
    }

    /**
     * Instantiates a new invalid interaction manipulation exception.
     * 
     * @param s
     *            the detail message
     * @param cause
     *            the cause
     */
    public InvalidInteractionManipulationException(String s, Throwable cause) {
        super(s, cause);
    }

    /**
     * Instantiates a new invalid interaction manipulation exception.
     * 
     * @param cause
     *            the cause
     */
    public InvalidInteractionManipulationException(Throwable cause) {
        // The detail message becomes cause.toString(), or stays null when cause is null.
        super(cause);
    }

}
