/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.fragment;

/**
 * A model fragment could not be reached because the authentication failed (older project API).
 */
public class FragmentAuthenticationException extends Exception {
    private static final long serialVersionUID = 1L;

    public FragmentAuthenticationException(String message) {
        super(message);
    }

    public FragmentAuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }
}
