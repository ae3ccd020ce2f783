package com.garvato.modelio.core.transaction;

/**
 * Thrown by {@link ITransactionManager#createTransaction(String)} if the transaction
 * cannot be open at current Modelio state.
 */
public class CreateTransactionForbiddenException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked. The default message is the same text used by NoTransactionOpenException, so pass
	 * a message to describe the actual cause.
	 */
	public CreateTransactionForbiddenException() {
		super("No transaction is open.");
	}

	public CreateTransactionForbiddenException(String message) {
		super(message);
	}

	public CreateTransactionForbiddenException(String message, Throwable cause) {
		super(message, cause);
	}

	public CreateTransactionForbiddenException(Throwable cause) {
		super(cause);
	}
}
