/*
 * Looks up text in the sqlreverse utils messages bundle, which is loaded once when the class
 * initialises. A missing key returns the key between exclamation marks instead of throwing.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.utils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.garvato.modelio.sqldesigner.sqlreverse.utils.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}

	/**
	 * The message of the key with {0}, {1}... replaced by the parameters.
	 */
	public static String getString(String key, Object... params) {
		// getString(key) binds to the one-argument overload, not recursively to this varargs
		// method, because a non-varargs match wins.
		return MessageFormat.format(getString(key), params);
	}
}
