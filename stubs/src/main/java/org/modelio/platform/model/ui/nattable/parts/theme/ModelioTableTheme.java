package org.modelio.platform.model.ui.nattable.parts.theme;

/**
 * Stand-in for the host platform's {@code org.modelio.platform.model.ui.nattable.parts.theme.ModelioTableTheme} (not in this repo): only what the parts call.
 */
public class ModelioTableTheme {

}
