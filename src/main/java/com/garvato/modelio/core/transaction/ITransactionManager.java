package com.garvato.modelio.core.transaction;

import com.garvato.modelio.core.jni.ITransaction;

/**
 * Provides a way to control Modelio transaction.
 */
public interface ITransactionManager {
    /**
     * Create a new transaction with the specified name.
     * 
     * @param name the name of the transaction to create.
     * @return the created new transaction.
     * @throws CreateTransactionForbiddenException if the transaction cannot be open at current Modelio state.
     */
    ITransaction createTransaction (String name) throws CreateTransactionForbiddenException;

    /**
     * Commit the currently opened transaction.
     * 
     * @param transaction the transaction to commit, MUST match the current transaction.
     * @throws InvalidTransactionException if the transaction is invalid.
     * @throws NoTransactionOpenException if no transaction is open.
     * @throws NotCurrentTransactionException if the transaction to commit is not the current one.
     */
    void commit (ITransaction transaction) throws NoTransactionOpenException, InvalidTransactionException, NotCurrentTransactionException;

    /**
     * Rollback a transaction.
     * 
     * @param transaction the transaction to rollback, MUST match the current transaction.
     * @throws NotCurrentTransactionException if the transaction to rollback is not the current one.
     * @throws NoTransactionOpenException if no transaction is open.
     */
    void rollback (ITransaction transaction) throws NoTransactionOpenException, NotCurrentTransactionException;
}
