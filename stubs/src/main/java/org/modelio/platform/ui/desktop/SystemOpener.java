package org.modelio.platform.ui.desktop;

/**
 * Stand-in for the host platform's {@code org.modelio.platform.ui.desktop.SystemOpener} (not in this repo): only what the parts call.
 */
public class SystemOpener {

}
