package org.modelio.api.modelio.model;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.model.InvalidTransactionException} (not in this repo): only what the parts call.
 * Thrown when a transaction is used out of turn (committed twice, or not the innermost one).
 */
public class InvalidTransactionException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public InvalidTransactionException(String message) {
        super(message);
    }
}
