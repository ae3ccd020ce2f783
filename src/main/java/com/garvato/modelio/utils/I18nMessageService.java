package com.garvato.modelio.utils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the ExcelExchange module (dialogs, report entries, transaction names), read from the
 * "messages" bundle of this package.
 */
public class I18nMessageService {

    private static final String BUNDLE_NAME = "com.garvato.modelio.utils.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private I18nMessageService() {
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
     * Returns the localized text for key with its {0}, {1}... placeholders filled by params.
     */
    public static String getString(String key, Object... params) {
        try {
            return MessageFormat.format(RESOURCE_BUNDLE.getString(key), params);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
