package org.modelio.gproject.gproject;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.gproject.FragmentConflictException} (not in this repo): only what the parts call.
 */
public class FragmentConflictException extends Exception {

    private static final long serialVersionUID = 1L;

    public FragmentConflictException(String message) {
        super(message);
    }

    public FragmentConflictException(String message, Throwable cause) {
        super(message, cause);
    }

}
