package org.modelio.gproject.gproject;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.gproject.GProjectAuthenticationException} (not in this repo): only what the parts call.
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
