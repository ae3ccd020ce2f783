package com.garvato.modelio.core.jni;

/**
 * Raised when an invalid point is found.
 */
public class InvalidPointsPathException extends Exception {

    /**
     * Checked. IDiagramLink.setPath throws it when a point of the path is invalid.
     */
    private static final long serialVersionUID = 1L;

    public InvalidPointsPathException(final String message) {
        super(message);
    }
}
