package com.garvato.modelio.core.internal.core;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Generic resource accessor. It provides a method to get message string from a
 * resource bundle.
 */
public class RC {
	
	/**
	 * Resource bundle instance.
	 */
	protected static final ResourceBundle bundle = ResourceBundle
			.getBundle("core");

	/**
	 * Retrieves a message string from resource bundle and formats it with the
	 * given strings.
	 * 
	 * @param key
	 *            the message key
	 * @param strings
	 *            arguments to be inserted in the string {@link MessageFormat}
	 * @return a formatted message
	 */
	public static String getMessage(String key, String... strings) {
		// A missing key does not throw. The stack trace is printed and "!key!" is used as the
		// pattern instead, e.g. "!title!".
		String MESSAGE = null;
		try {
			MESSAGE = bundle.getString(key);
		} catch (MissingResourceException e) {
			e.printStackTrace();
			MESSAGE = "!" + key + "!"; //$NON-NLS-1$
		}

		// The text is always run through MessageFormat, so "{0}" takes the first string and single
		// quotes act as quoting. A placeholder with no matching argument stays as written.
		return MessageFormat.format(MESSAGE, (Object[]) strings);
	}

	/**
	 * Retrieve a string from resource bundle witt its key.
	 * @param key the message key
	 * @return a string
	 */
	public static String getString(String key) {
		String MESSAGE = null;
		try {
			MESSAGE = bundle.getString(key);
		} catch (MissingResourceException e) {
			e.printStackTrace();
			MESSAGE = "!" + key + "!"; //$NON-NLS-1$
		}
		// Raw bundle text, without MessageFormat processing, so quotes and braces come back
		// unchanged.
		return MESSAGE;
	}

}
