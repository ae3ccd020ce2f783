package com.garvato.modelio.updm.i18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the UPDM module, read from the message set of that name in this package (e.g. "gui" for
 * the dialogs and fields).
 */
public class I18nMessageService {

	private static final String BUNDLE_PREFIX = "com.garvato.modelio.updm.i18n."; //$NON-NLS-1$

	private I18nMessageService() {
	}

	/**
	 * Returns the localized text for key in the given message set; a key or set missing comes back
	 * as !key! instead of throwing.
	 */
	public static String getString(String key, String set) {
		try {
			return ResourceBundle.getBundle(BUNDLE_PREFIX + set).getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
