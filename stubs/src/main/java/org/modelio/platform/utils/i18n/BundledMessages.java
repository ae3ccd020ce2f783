/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.utils.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import org.modelio.platform.utils.log.writers.PluginLogger;

/**
 * Translated messages of a plug-in: a {@link ResourceBundle} read with {@link MessageFormat} patterns; a missing
 * key is logged and shown as "!key!".
 */
public class BundledMessages {
    private final PluginLogger logger;

    private final ResourceBundle bundle;

    public BundledMessages(PluginLogger logger, ResourceBundle bundle) {
        this.logger = logger;
        this.bundle = bundle;
    }

    public String getString(String key) {
        try {
            return this.bundle.getString(key);
        } catch (MissingResourceException e) {
            return missing(key);
        }
    }

    public String getMessage(String key, Object... args) {
        try {
            return MessageFormat.format(this.bundle.getString(key), args);
        } catch (MissingResourceException e) {
            return missing(key);
        }
    }

    private String missing(String key) {
        if (this.logger != null) {
            this.logger.warning("Missing '%s' message.", key);
        }
        return '!' + key + '!';
    }
}
