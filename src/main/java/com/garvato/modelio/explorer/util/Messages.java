package com.garvato.modelio.explorer.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Message management utility class.
 * <p>
 * Provide basic resource bundle support. Allowing convenient access to internationalised messages.
 */
public class Messages {
    
    /**
     * The "explorer" bundle loads when the class initializes. If it is missing, getBundle throws
     * and the class cannot be used.
     */
    protected static final ResourceBundle bundle = ResourceBundle.getBundle("explorer");
    
    /**
     * Get the message corresponding to the given key and parameters.
     * @param key the key to search the message for, surrounded by "!" if key not found.
     * @param params the parameters pattern to apply to message attributes.
     * @return The key content in the bundle, formatted with parameters or an error message if key not found.
     */
    public static String getMessage(String key, String... params) {
        String msg = null;
        try {
            msg = bundle.getString(key);
         } catch (MissingResourceException e) {
             e.printStackTrace();
             // A missing key shows up as "!key!", so untranslated text is visible in the UI rather
             // than failing.
             msg = "!"+key+"!";
        }
        // Formatting also runs on the fallback and without parameters. For example, "Hello {0}"
        // with "a" gives "Hello a", and a doubled quote "it''s" becomes "it's".
        msg = MessageFormat.format(msg, (Object[])params);
        return msg;
    }
    
    /**
     * Get the message corresponding to the given key.
     * @param key the key to search the message for.
     * @return The key content in the bundle, or an error message if key not found.
     */
    public static String getString(String key) {
        // No MessageFormat pass is made, so braces and quotes come back exactly as stored.
        String msg = null;
        try {
            msg = bundle.getString(key);
         } catch (MissingResourceException e) {
             e.printStackTrace();
             msg = "!"+key+"!";
            return msg;
        }
        return msg;
    }
}
