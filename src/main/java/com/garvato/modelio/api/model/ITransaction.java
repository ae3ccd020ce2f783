package com.garvato.modelio.api.model;

/**
 * A model transaction, as handed to modules by {@link IModelingSession#createTransaction(String)}.
 * It is closed by passing it to {@link IModelingSession#commit(ITransaction)} or
 * {@link IModelingSession#rollback(ITransaction)} on the thread that created it.
 */
public interface ITransaction {
}
