package org.modelio.api.modelio.model;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.model.ITransaction} (not in this repo): only what the parts call.
 * A transaction opened on a modeling session: commit keeps what was changed since it was opened,
 * rollback (or close without commit) undoes it.
 */
public interface ITransaction extends AutoCloseable {
    /**
     * Keeps the changes made since the transaction was opened.
     */
    void commit();

    /**
     * Undoes the changes made since the transaction was opened.
     */
    void rollback();

    /**
     * Rolls back the transaction when it was neither committed nor rolled back.
     */
    @Override
    void close();
}
