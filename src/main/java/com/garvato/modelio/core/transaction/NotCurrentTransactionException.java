package com.garvato.modelio.core.transaction;

/**
 * Thrown by methods from {@link ITransactionManager} if the currently open
 * transaction is different from the transaction in parameter.
 */
public class NotCurrentTransactionException extends Error {

	private static final long serialVersionUID = 1L;

	/**
	 * This extends Error, so catch (Exception) blocks do not catch it. The default message speaks
	 * of no open transaction.
	 */
	public NotCurrentTransactionException() {
		super("No transaction is open.");
	}

	public NotCurrentTransactionException(String message) {
		super(message);
	}

	public NotCurrentTransactionException(String message, Throwable cause) {
		super(message, cause);
	}

	public NotCurrentTransactionException(Throwable cause) {
		super(cause);
	}
}
