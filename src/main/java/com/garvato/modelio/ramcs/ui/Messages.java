/*
 * Looks up text by key in one shared resource bundle, either raw or with placeholder arguments
 * filled in.
 */
package com.garvato.modelio.ramcs.ui;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
    protected static final ResourceBundle bundle = ResourceBundle.getBundle("ramcs");

    public static String getMessage(String key, String... strings) {
        String res = null;
        try {
            res = bundle.getString(key);
        } catch (MissingResourceException e) {
            e.printStackTrace();
            // A missing key returns the key between exclamation marks, so key "title" gives
            // "!title!" instead of an exception.
            res = "!" + key + "!";
        }
        // Fills {0}, {1} and so on from strings in order.
        return MessageFormat.format(res, strings);
    }

    public static String getString(String key) {
        String res = null;
        try {
            res = bundle.getString(key);
        } catch (MissingResourceException e) {
            e.printStackTrace();
            res = "!" + key + "!";
        }
        return res;
    }

}
