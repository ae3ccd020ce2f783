package com.garvato.modelio.core.mdacs;

/**
 * This exception is thrown when a parameter value associated to an unknown MDA is requested.
 *
 */
public class UnknownMdacParameterException extends RuntimeException {

    /**
     * Fixed serialization id, so serialized instances stay compatible across builds.
     */
    private static final long serialVersionUID = 32297194612842752L;

    /**
     * Default constructor.
     * @param message the exception message.
     */
    public UnknownMdacParameterException(final String message) {
        super(message);
    }

}
