package org.modelio.vcore.session.api.transactions;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.session.api.transactions.ITransaction} (not in this repo): only what the parts call.
 */
public interface ITransaction {

}
