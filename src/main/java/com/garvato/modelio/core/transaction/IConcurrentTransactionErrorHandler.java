package com.garvato.modelio.core.transaction;

/**
 * API to allow a {@link ConcurrentTransactionException} recovery.
 * 
 */
public interface IConcurrentTransactionErrorHandler {
	
	/**
	 * Tests one can retry the blocked operation.
	 * @param ex The exception
	 * @return true if the blocked operation can be retried.
	 */
	boolean mayRetry(ConcurrentTransactionException ex);
}
