package com.garvato.modelio.core.jni;

/**
 * Raised when an invalid target point is found.
 */
public class InvalidDestinationPointException extends Exception {
    /**
     * Checked. IDiagramLink.setPath throws it when the target point of the path is invalid.
     */
    private static final long serialVersionUID = 1L;

    public InvalidDestinationPointException(final String message) {
        super(message);
    }
}
