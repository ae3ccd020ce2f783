package org.modelio.gproject;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.FragmentMigrationNeededException} (not in this repo): only what the parts call.
 */
public class FragmentMigrationNeededException extends Exception {

    private static final long serialVersionUID = 1L;

    public FragmentMigrationNeededException(String message) {
        super(message);
    }

    public FragmentMigrationNeededException(String message, Throwable cause) {
        super(message, cause);
    }

}
