package com.garvato.modelio.togafarchitect.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages of the module (labels of its commands, parameters and profile elements), read from
 * the bundle beside this class. A missing key comes back as "!key!".
 */
public class Messages {
    private static final String BUNDLE_NAME = "com.garvato.modelio.togafarchitect.i18n.messages"; //$NON-NLS-1$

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

    public static String getString(String key, String... params) {
        try {
            return MessageFormat.format(RESOURCE_BUNDLE.getString(key), (Object[]) params);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
