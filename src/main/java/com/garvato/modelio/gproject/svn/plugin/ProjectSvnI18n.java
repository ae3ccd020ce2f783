package com.garvato.modelio.gproject.svn.plugin;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * I18n message service.
 * Gestion du message
 */
public class ProjectSvnI18n {

	/** The resource bundle containing the message. */
	private ResourceBundle bundle;

	/**
	 * Create an i18n message service.
	 * @param bundle the bundle containing the message
	 */
	ProjectSvnI18n(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	/**
	 * Get a specific message.
	 * <p>
	 * The message may contain format information ({0},...) which will be replaced
	 * using the given arguments.
	 * @param key message key
	 * @param args optional arguments
	 * @return the selected message
	 */
	public String getMessage(String key, Object ...args) {
		try {
			// MessageFormat treats single quotes as escapes, so a literal quote must be doubled.
			String pattern = this.bundle.getString(key);

			// return the formatted message
			return MessageFormat.format(pattern, args);
		} catch (MissingResourceException e) {
			// return an arbitrary string indicating the missing message
			ProjectSvn.LOG.warning("Missing '" + key + "' message in " + this.bundle);
			// A missing key yields a visible marker instead of an exception, e.g. key "a.b" with
			// args 1 and "x" gives "!a.b([1, x])!".
			return "!" + key + "(" + Arrays.toString(args) + ")!";
		}
	}

	/**
	 * Get a specific message.
	 * @param key message key
	 * @return the selected message
	 */
	public String getString(String key) {
		try {
			// The text is returned as stored, with no argument substitution or quote handling,
			// unlike getMessage.
			return this.bundle.getString(key);
		} catch (MissingResourceException e) {
			// return an arbitrary string indicating the missing message
			ProjectSvn.LOG.warning("Missing '" + key + "' message in " + this.bundle);
			return "!" + key + "!";
		}
	}
}
