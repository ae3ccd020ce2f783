package org.modelio.platform.utils.log.writers;

/**
 * Stand-in for the host platform's {@code org.modelio.platform.utils.log.writers.PluginLogger} (not in this repo): only what the parts call.
 */
public class PluginLogger {

}
