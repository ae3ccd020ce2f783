package com.garvato.modelio.csdesigner.reverse;

/**
 * A reverse that could not be done or was canceled.
 */
public class ReverseException extends Exception {
    private static final long serialVersionUID = 1L;

    public ReverseException(String message) {
        super(message);
    }

    public ReverseException(String message, Throwable cause) {
        super(message, cause);
    }
}
