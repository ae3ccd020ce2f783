package org.modelio.platform.ui;

/**
 * Stand-in for the host platform's {@code org.modelio.platform.ui.UIFont} (not in this repo): only what the parts call.
 */
public enum UIFont {

}
