package com.garvato.modelio.api.model;

/**
 * Thrown by {@link IModelingSession#commit(ITransaction)} when the audit refuses the transaction.
 * The transaction has then already been rolled back: the caller must neither commit nor roll it
 * back again.
 */
public class InvalidTransactionException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public InvalidTransactionException(String message) {
        super(message);
    }
}
