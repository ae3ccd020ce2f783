/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.core.ui.nattable.editors;

/**
 * Icon and text painter (older package): the same as {@link org.modelio.platform.model.ui.nattable.parts.data.texticon.TextIconPainter}.
 */
public class TextIconPainter extends org.modelio.platform.model.ui.nattable.parts.data.texticon.TextIconPainter {
    // same behaviour
}
