package com.garvato.modelio.core.jni;

/**
 * Modelio transaction, created by an {@link INativeModelingSession}.
 * 
 */
public interface ITransaction extends com.garvato.modelio.api.model.ITransaction {
    /**
     * Gets the transaction identifier
     * 
     * @return transaction id
     */
    long getId();

    /**
     * Gets the transaction name
     * 
     * @return transaction name
     */
    String getName();

    /**
     * Disposes this transaction.
     */
    void dispose();

    /**
     * Tests if this transaction has been disposed. A disposed transaction cannot be used anymore.
     * 
     * @return true if this transaction has been disposed.
     */
    boolean isDisposed();

    /**
     * Find which method created this transaction.
     * 
     * @return the caller or null.
     */
    Throwable getCaller();

    /**
     * Gets the thread that created this transaction.
     * 
     * @return the thread that created this transaction, might be null.
     */
    Thread getCallerThread();
}
