/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.model;

/**
 * Thrown when an object with the same identifier is already in the model.
 */
public class DuplicateObjectException extends Exception {
    private static final long serialVersionUID = 1L;

    public DuplicateObjectException(String message) {
        super(message);
    }

    public DuplicateObjectException(String message, Throwable cause) {
        super(message, cause);
    }
}
