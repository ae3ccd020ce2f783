/*
 * Checked exception thrown by LicenseManager when a call arrives in the wrong state or activation
 * fails.
 */
package com.garvato.modelio.liblmx;

/**
 * An exception thrown by LicenseManager
 */
@SuppressWarnings("javadoc")
public class LicenseException extends Exception {
	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unused")
	public LicenseException() {
		super();
	}

	/**
	 * The message tells the caller which state check or activation step failed.
	 */
	public LicenseException(final String message) {
		super(message);
	}
}
