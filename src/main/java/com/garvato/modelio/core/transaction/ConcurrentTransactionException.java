package com.garvato.modelio.core.transaction;

import com.garvato.modelio.core.jni.ITransaction;

import java.util.concurrent.TimeoutException;

/**
 * Exception thrown when {@link ITransactionManager#createTransaction(String)} fails
 * to acquire the transaction lock.
 * <p>
 * It stores the blocking transaction with {@link #getBlocking()} and the caller of the blocking
 * transaction as a suppressed exception.
 */
public class ConcurrentTransactionException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private ITransaction blocking;
	private String blockedName;
	private Thread blockedThread;

	/**
	 * Create a new exception wrapping an interrupt exception.
	 * @param blocking The blocking transaction
	 * @param cause The lock acquisition exception
	 * @param blockedName The blocked transaction name
	 */
	public ConcurrentTransactionException(ITransaction blocking, InterruptedException cause, String blockedName) {
		init(blocking, cause, blockedName);
	}

	/**
	 * Create a new exception wrapping an timeout exception.
	 * @param blocking The blocking transaction
	 * @param cause The lock acquisition exception
	 * @param blockedName The blocked transaction name
	 */
	public ConcurrentTransactionException(ITransaction blocking, TimeoutException cause, String blockedName) {
		init(blocking, cause, blockedName);
	}

	/**
	 * Records the current thread as the blocked one, so this must run in the thread that failed to
	 * get the lock. aBlocking must not be null: its caller is added as a suppressed exception so
	 * traces also show where the blocking transaction was created.
	 */
	private void init(ITransaction aBlocking, Throwable cause, String aBlockedName) throws IllegalArgumentException {
		this.blocking = aBlocking;
		this.blockedName = aBlockedName;
		this.blockedThread = Thread.currentThread();
		initCause(cause);
		addSuppressed(aBlocking.getCaller());
	}

	/**
	 * The blocking transaction.
	 */
	public ITransaction getBlocking() {
		return this.blocking;
	}
	
	/**
	 * The blocked transaction name.
	 */
	public String getBlockedName() {
		return this.blockedName;
	}
	
	/**
	 * True if the lock acquisition was interrupted.
	 */
	public boolean isInterrupt() {
		// With a non-null cause exactly one of isInterrupt and isTimeout is true, since the
		// constructors accept only these two cause types.
		return getCause() instanceof InterruptedException;
	}
	
	/**
	 * True if the lock acquisition timed out.
	 */
	public boolean isTimeout() {
		return getCause() instanceof TimeoutException;
	}

	@Override
	public String getMessage() {
		// Built on each call; threads print via Thread.toString, e.g. "Thread[main,5,main]".
		return new StringBuilder("Creation of a '" + this.blockedName + "' transaction in the '" + this.blockedThread + "' thread was blocked by the '" + this.blocking
				+ "' transaction created in the '" + this.blocking.getCallerThread() + "' thread.")
						.toString();
	}

}
