/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api.transactions;

/**
 * Opens transactions on the session model.
 */
public interface ITransactionSupport {
    ITransaction createTransaction(String name);

    boolean hasCurrentTransaction();

    /**
     * Runs the given work later, out of the current transaction, in the session's order.
     * @param r the work
     */
    void asyncExec(Runnable r);
}
