/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject;

/**
 * A model fragment migration failed.
 */
public class MigrationFailedException extends Exception {
    private static final long serialVersionUID = 1L;

    public MigrationFailedException(String message) {
        super(message);
    }

    public MigrationFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
