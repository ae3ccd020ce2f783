package com.garvato.modelio.app.modules.ui;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

    /**
     * Loaded once at class init with the default locale; if "modules" is missing, this class fails
     * to load.
     */
    protected static final ResourceBundle bundle = ResourceBundle.getBundle("modules");

    /**
     * Get a message formatted with the given params.
     * @param key the key word to look up for the message pattern
     * @param strings the params inserted into the pattern
     * @return the formatted message, or an error message formatted string
     */
    public static String getMessage(String key, String... strings) {
        String message = null;

        try {
            message = bundle.getString(key);
        } catch (MissingResourceException exception) {
            exception.printStackTrace();
            // A missing key shows as "!key!" text rather than throwing.
            message = "!" + key + "!";
        }
        // Patterns go through MessageFormat, so literal apostrophes must be doubled, unlike
        // getString text. The "!key!" fallback has no placeholders, so params are dropped.
        return MessageFormat.format(message, (Object[]) strings);
    }

    /**
     * Get a String to which no params can be added.
     * @param key the key word to look up for the message
     * @return a correct string or an error message formated string
     */
    public static String getString(String key) {
        String message = null;

        try {
            message = bundle.getString(key);
        } catch (final MissingResourceException exception) {
            exception.printStackTrace();
            message = "!" + key + "!";
        }
        return message;
    }

    public static ResourceBundle getBundle() {
        return bundle;
    }
}
