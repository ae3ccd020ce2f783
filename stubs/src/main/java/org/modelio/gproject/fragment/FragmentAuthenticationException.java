package org.modelio.gproject.fragment;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.fragment.FragmentAuthenticationException} (not in this repo): only what the parts call.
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
