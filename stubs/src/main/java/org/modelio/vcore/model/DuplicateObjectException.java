package org.modelio.vcore.model;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.model.DuplicateObjectException} (not in this repo): only what the parts call.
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
