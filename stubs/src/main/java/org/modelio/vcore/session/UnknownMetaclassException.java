/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session;

/**
 * Thrown when data names a metaclass the session metamodel does not know.
 */
public class UnknownMetaclassException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public UnknownMetaclassException(String message) {
        super(message);
    }

    public UnknownMetaclassException(String message, Throwable cause) {
        super(message, cause);
    }
}
