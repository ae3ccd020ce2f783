package org.modelio.gproject;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.MigrationFailedException} (not in this repo): only what the parts call.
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
