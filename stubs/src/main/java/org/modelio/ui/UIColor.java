package org.modelio.ui;

/**
 * Stand-in for the host platform's {@code org.modelio.ui.UIColor} (not in this repo): only what the parts call.
 */
public enum UIColor {

}
