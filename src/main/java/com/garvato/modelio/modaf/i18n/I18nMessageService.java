package com.garvato.modelio.modaf.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the MODAF module, read from the "messages" bundle of this package.
 */
public class I18nMessageService {

    private static final String BUNDLE_NAME = "com.garvato.modelio.modaf.i18n.messages"; //$NON-NLS-1$

    private I18nMessageService() {
    }

    /**
     * Returns the localized text for key; a missing key comes back as !key! instead of throwing.
     */
    public static String getString(String key) {
        try {
            return ResourceBundle.getBundle(BUNDLE_NAME).getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }

    /**
     * Returns the localized text for key with its {0}, {1}... replaced by the given values (values
     * beyond those the text holds are ignored).
     */
    public static String getString(String key, String... params) {
        String text = getString(key);
        if (text.startsWith("!")) {
            return text;
        }
        return MessageFormat.format(text, (Object[]) params);
    }
}
