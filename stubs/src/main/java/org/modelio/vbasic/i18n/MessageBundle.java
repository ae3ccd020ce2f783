/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vbasic.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Stand-in for the host platform's translated message bundle (org.modelio.vbasic.i18n.MessageBundle), not in
 * this repo: a {@link ResourceBundle} read with {@link MessageFormat} patterns.
 */
public class MessageBundle {
    private final ResourceBundle bundle;

    public MessageBundle(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    /**
     * @param key a message key
     * @return the message, or "!key!" when missing
     */
    public String getString(String key) {
        try {
            return this.bundle.getString(key);
        } catch (MissingResourceException e) {
            logMissingMessage(key);
            return '!' + key + '!';
        }
    }

    /**
     * @param key a message key
     * @param args the pattern arguments
     * @return the formatted message, or "!key!" when missing
     */
    public String getMessage(String key, Object... args) {
        try {
            return MessageFormat.format(this.bundle.getString(key), args);
        } catch (MissingResourceException e) {
            logMissingMessage(key);
            return '!' + key + '!';
        }
    }

    /**
     * Called when a key is missing. Does nothing here.
     * @param key the missing key
     */
    protected void logMissingMessage(String key) {
        // nothing by default
    }
}
