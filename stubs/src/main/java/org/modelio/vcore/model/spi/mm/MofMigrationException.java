package org.modelio.vcore.model.spi.mm;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.model.spi.mm.MofMigrationException} (not in this repo): only what the parts call.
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
