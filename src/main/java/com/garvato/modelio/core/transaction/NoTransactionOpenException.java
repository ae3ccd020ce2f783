package com.garvato.modelio.core.transaction;

/**
 * Thrown by {@link ITransactionManager} methods if the action cannot occur because
 * no transaction is open.
 */
public class NoTransactionOpenException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so manager methods can throw it without callers declaring it. This form supplies
	 * the standard message.
	 */
	public NoTransactionOpenException() {
		super("No transaction is open.");
	}

	public NoTransactionOpenException(String message) {
		super(message);
	}

	public NoTransactionOpenException(String message, Throwable cause) {
		super(message, cause);
	}

	public NoTransactionOpenException(Throwable cause) {
		super(cause);
	}
}
