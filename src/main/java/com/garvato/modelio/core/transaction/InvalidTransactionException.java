package com.garvato.modelio.core.transaction;

/**
 * Thrown by the transaction manager when the audit refuses a transaction at commit. It is the
 * module API's exception, so callers of either API catch it.
 */
public class InvalidTransactionException extends com.garvato.modelio.api.model.InvalidTransactionException {

	private static final long serialVersionUID = 1L;

	public InvalidTransactionException(String message) {
		super(message);
	}
}
