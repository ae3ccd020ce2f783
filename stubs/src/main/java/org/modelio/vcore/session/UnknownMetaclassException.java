package org.modelio.vcore.session;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.session.UnknownMetaclassException} (not in this repo): only what the parts call.
 */
public class UnknownMetaclassException extends Exception {

    private static final long serialVersionUID = 1L;

    public UnknownMetaclassException(String message) {
        super(message);
    }

    public UnknownMetaclassException(String message, Throwable cause) {
        super(message, cause);
    }

}
