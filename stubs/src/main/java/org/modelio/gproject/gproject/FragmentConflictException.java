/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.gproject;

/**
 * A fragment could not be added because another one has the same identifier.
 */
public class FragmentConflictException extends Exception {
    private static final long serialVersionUID = 1L;

    public FragmentConflictException(String message) {
        super(message);
    }
}
