package com.garvato.modelio.report;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the import report dialog, read from the "messages" bundle of this package.
 */
public class ReportMessages {

    private static final String BUNDLE_NAME = "com.garvato.modelio.report.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private ReportMessages() {
    }

    /**
     * Returns the localized text for key; a key missing from the bundle comes back as !key!.
     */
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
