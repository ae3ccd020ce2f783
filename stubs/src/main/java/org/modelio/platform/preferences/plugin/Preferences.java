package org.modelio.platform.preferences.plugin;

/**
 * Stand-in for the host platform's {@code org.modelio.platform.preferences.plugin.Preferences} (not in this repo): only what the parts call.
 */
public class Preferences {

}
