/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.model.spi.mm;

/**
 * Failure of a metamodel migration step.
 */
public class MofMigrationException extends Exception {
    private static final long serialVersionUID = 1L;

    public MofMigrationException(String message) {
        super(message);
    }

    public MofMigrationException(String message, Throwable cause) {
        super(message, cause);
    }
}
