package com.garvato.modelio.module.modeliostudio.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the module, read from the messages bundle beside this class.
 */
public class Messages {

    private static final String BUNDLE_NAME = "com.garvato.modelio.module.modeliostudio.i18n.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
            .getBundle(BUNDLE_NAME);

    private Messages() {
    }

    /**
     * Returns the localized text for key; a key missing from the bundle comes back as !key!
     * instead of throwing.
     */
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }

    /**
     * Same as getString(key), with {0}, {1}... in the text replaced by params.
     */
    public static String getString(String key, String... params) {
        try {
            return MessageFormat.format(RESOURCE_BUNDLE.getString(key), (Object[]) params);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
