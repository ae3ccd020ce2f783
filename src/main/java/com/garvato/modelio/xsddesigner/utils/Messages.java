/*
 * Looks up display strings by key in the messages resource bundle, which is loaded once when the
 * class is first used.
 */
package com.garvato.modelio.xsddesigner.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

    private static final String BUNDLE_NAME = "com.garvato.modelio.xsddesigner.utils.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
            .getBundle(BUNDLE_NAME);

    private Messages() {
    }

    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A key missing from the bundle gives a marked fallback instead of an exception:
            // "title" becomes "!title!".
            return '!' + key + '!';
        }
    }
}
