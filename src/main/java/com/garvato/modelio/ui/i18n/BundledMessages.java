package com.garvato.modelio.ui.i18n;

import com.garvato.modelio.core.log.LOG;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages of one plugin, read from its resource bundle.
 * <p>
 * A missing key is logged under the plugin id and comes back as the key wrapped in '!', so the gap
 * shows in the UI.
 */
public class BundledMessages {

    private final String pluginId;

    private final ResourceBundle bundle;

    /**
     * Constructor.
     * @param pluginId the plugin id, used to log missing keys.
     * @param bundle the plugin resource bundle.
     */
    public BundledMessages(String pluginId, ResourceBundle bundle) {
        this.pluginId = pluginId;
        this.bundle = bundle;
    }

    /**
     * Get a bundle message without formatting it.
     * @param key the message key.
     * @return the message.
     */
    public String getString(String key) {
        try {
            return this.bundle.getString(key);
        } catch (MissingResourceException e) {
            LOG.error(this.pluginId, "Missing message: '%s'", key); //$NON-NLS-1$
            return "!" + key + "!"; //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Get a bundle message, formatting it with the given arguments as a {@link MessageFormat} pattern.
     * @param key the message key.
     * @param args the values of {0}, {1}, ...
     * @return the formatted message.
     */
    public String getMessage(String key, Object... args) {
        return MessageFormat.format(getString(key), args);
    }
}
