/*
 * Looks up UI strings in the mdaexplorer resource bundle, which is loaded once when the class
 * initializes. getMessage fills the pattern's placeholders with MessageFormat, while getString
 * returns the raw text. A missing key is printed and replaced by the key wrapped in exclamation
 * marks; for example, key title gives !title!.
 */
package com.garvato.modelio.mda.explorer.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

    protected static final ResourceBundle bundle;

    static {
        bundle = ResourceBundle.getBundle("mdaexplorer");

    }

    /**
     * Gets and formats the UIMessage corresponding to its key.
     */
    public static String getMessage (String key, String ... strings) {
    	String pattern;
        try {
            pattern = bundle.getString(key);

        }
        catch (MissingResourceException e) {
            e.printStackTrace();
            pattern = "!" + key + "!";

        }
        return MessageFormat.format(pattern, (Object[])strings);
    }

    public static String getString(String key) {
    	String str;
        try {
        	str = bundle.getString(key);

        }
        catch (MissingResourceException e) {
            e.printStackTrace();
            str = "!" + key + "!";
        }
        return str;
    }

}
