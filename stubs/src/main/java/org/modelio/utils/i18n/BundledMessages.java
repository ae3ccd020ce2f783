/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.utils.i18n;

import java.util.ResourceBundle;
import org.modelio.utils.log.writers.PluginLogger;

/**
 * Translated messages of a plug-in (older package): the same as {@link org.modelio.platform.utils.i18n.BundledMessages}.
 */
public class BundledMessages extends org.modelio.platform.utils.i18n.BundledMessages {
    public BundledMessages(PluginLogger logger, ResourceBundle bundle) {
        super(logger, bundle);
    }
}
