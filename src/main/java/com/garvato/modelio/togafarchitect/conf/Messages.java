/*
 * Looks up strings in resource bundles registered under keys, or in one fixed bundle through the
 * static method. A missing key yields the key wrapped in exclamation marks, such as "!Foo!",
 * rather than an exception.
 */
package com.garvato.modelio.togafarchitect.conf;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
    private HashMap<String, ResourceBundle> bundle_map;

    public Messages() {
        bundle_map = new HashMap<String, ResourceBundle>();
    }

    /**
     * The bundle is loaded at registration time, and registering the same key again replaces the
     * earlier bundle.
     */
    public void addBundle(String key, String bundle_name) {
        ResourceBundle bundle = ResourceBundle.getBundle(bundle_name);
        bundle_map.put(key, bundle);
    }

    
    /**
     * The bundle argument is the key given to addBundle, not a bundle base name.
     */
    public String getString(String key, String bundle) {
        try {
            return bundle_map.get(bundle).getString(key);
        }
        catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }


    
    public static String getString(String key) {
        try {
            return ResourceBundle.getBundle("com.garvato.modelio.togafarchitect.conf.togaf.messages").getString(key);
        }
        catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }



    
    /**
     * The params fill MessageFormat placeholders, so a value "Hello {0}" with param "Bob" gives
     * "Hello Bob".
     */
    public String getString(String key, String bundle, String ... params) {
        try {
            return MessageFormat.format(bundle_map.get(bundle).getString(key), (Object[])params);
        }
        catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }



}
