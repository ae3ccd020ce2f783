package org.modelio.core.ui.nattable.editors;

/**
 * Stand-in for the host platform's {@code org.modelio.core.ui.nattable.editors.TextIconConverter} (not in this repo): only what the parts call.
 */
public class TextIconConverter {

}
