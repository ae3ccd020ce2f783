package org.modelio.ui;

/**
 * Stand-in for the host platform's {@code org.modelio.ui.CoreFontRegistry} (not in this repo): only what the parts call.
 */
public class CoreFontRegistry {

}
