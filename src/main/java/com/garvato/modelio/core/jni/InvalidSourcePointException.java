package com.garvato.modelio.core.jni;

/**
 * Raised when an invalid source point is found.
 */
public class InvalidSourcePointException extends Exception {
    /**
     * Checked. IDiagramLink.setPath throws it when the source point of the path is invalid.
     */
    private static final long serialVersionUID = 1L;

    public InvalidSourcePointException(final String message) {
        super(message);
    }
}
