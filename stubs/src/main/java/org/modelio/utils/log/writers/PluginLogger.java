/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.utils.log.writers;

import org.eclipse.equinox.log.Logger;

/**
 * A plug-in logger (older package): the same as {@link org.modelio.platform.utils.log.writers.PluginLogger}.
 */
public class PluginLogger extends org.modelio.platform.utils.log.writers.PluginLogger {
    public PluginLogger(Logger logger) {
        super(logger);
    }
}
