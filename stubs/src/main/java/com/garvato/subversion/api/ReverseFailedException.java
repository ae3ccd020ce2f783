package com.garvato.subversion.api;

/**
 * Stands in for the exception of the Subversion module's API (not in this repository) by which a
 * code reverser stops a reverse session.
 */
public class ReverseFailedException extends Exception {
    private static final long serialVersionUID = 1L;

    public ReverseFailedException(String message) {
        super(message);
    }

    public ReverseFailedException(Throwable cause) {
        super(cause);
    }
}
