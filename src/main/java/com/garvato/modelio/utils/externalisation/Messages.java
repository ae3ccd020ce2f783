/*
 * Looks up user-facing strings by key in a resource bundle loaded once when the class initialises,
 * falling back to the key itself.
 */
package com.garvato.modelio.utils.externalisation;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.garvato.modelio.utils.externalisation.messages";
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key shows up in the UI instead of throwing, e.g. "GUI_BT_OK" is shown as
			// "!GUI_BT_OK!".
			return '!' + key + '!';
		}
	}
}
