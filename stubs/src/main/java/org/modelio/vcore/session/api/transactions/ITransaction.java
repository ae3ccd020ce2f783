/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api.transactions;

/**
 * A model transaction: committed changes are kept, the others are undone when it is closed.
 */
public interface ITransaction extends AutoCloseable {
    String getName();

    void commit();

    void rollback();

    /**
     * The changes of this transaction will not be undoable.
     */
    void disableUndo();

    /**
     * Rolls the transaction back if it was not committed.
     */
    @Override
    void close();
}
