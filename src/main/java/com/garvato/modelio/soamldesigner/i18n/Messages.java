package com.garvato.modelio.soamldesigner.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.garvato.modelio.soamldesigner.i18n.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * A missing key never throws; it comes back wrapped in exclamation marks, so "Foo" gives
	 * "!Foo!". The parameters fill the {0}, {1}... of the message.
	 */
	public static String getString(String key, String... params) {
		try {
			return MessageFormat.format(RESOURCE_BUNDLE.getString(key), (Object[]) params);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
