package com.garvato.modelio.cxxdesigner.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages of the C++ module, from the bundle com/garvato/modelio/cxxdesigner/i18n/messages;
 * {0}, {1}... in a message are replaced by the arguments.
 */
public class CxxMessages {

    private static final String BUNDLE_NAME = "com.garvato.modelio.cxxdesigner.i18n.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private CxxMessages() {
    }

    /**
     * A key missing from the bundle comes back as !key!.
     */
    public static String getString(String key, Object... params) {
        try {
            String message = RESOURCE_BUNDLE.getString(key);
            if (params.length == 0) {
                return message;
            }
            return MessageFormat.format(message, params);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
