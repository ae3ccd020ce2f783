/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.gproject;

/**
 * A project could not be opened because the authentication failed.
 */
public class GProjectAuthenticationException extends Exception {
    private static final long serialVersionUID = 1L;

    public GProjectAuthenticationException(String message) {
        super(message);
    }

    public GProjectAuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }
}
