/*
 * Looks up message texts by key in a resource bundle. Placeholders such as {0} are filled in only
 * when arguments are passed, and a missing key gives a marked key instead of an exception.
 */
package com.garvato.modelio.csdesigner.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages of the session, editors, property pages, patterns and wizards.
 */
public class I18nMessageService {

    private static final String BUNDLE_NAME = "com.garvato.modelio.csdesigner.i18n.messageservice"; //$NON-NLS-1$

    /**
     * The bundle is loaded for the default locale when the class is initialised, so a missing
     * bundle fails at first use of the class.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private I18nMessageService() {
    }

    public static String getString(String key, Object... params) {
        try {
            String message = RESOURCE_BUNDLE.getString(key);
            // With no arguments the raw text is returned, so quotes and braces in it are not
            // treated as MessageFormat syntax.
            if (params.length == 0) {
                return message;
            }
            return MessageFormat.format(message, params);
        } catch (MissingResourceException e) {
            // A missing key gives "!key!", for example "!Foo!", so the gap shows in the user
            // interface.
            return '!' + key + '!';
        }
    }
}
