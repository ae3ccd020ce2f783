package com.garvato.modelio.core.transaction;

/**
 * Default concurrent transaction error handler: aborts the operation.
 */
public class AbortConcurrentTransactionErrorHandler implements IConcurrentTransactionErrorHandler {

	@Override
	public boolean mayRetry(ConcurrentTransactionException ex) {
		// Never retries: every concurrent transaction failure aborts the operation.
		return false;
	}

}
