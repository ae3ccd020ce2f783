/*
 * Unchecked exception for failures while generating mappings; each of its four constructors passes
 * message and cause straight to RuntimeException, so callers need not declare it.
 */
package com.garvato.modelio.hibernatedesigner.hibernategenerator.utils;

public class GenerateMappingException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public GenerateMappingException() {
		super();
	}

	/**
	 * @param message
	 * @param cause
	 */
	public GenerateMappingException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param message
	 */
	public GenerateMappingException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 */
	public GenerateMappingException(Throwable cause) {
		super(cause);
	}

}
