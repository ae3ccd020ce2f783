package org.modelio.platform.model.ui.nattable.parts.data.texticon;

/**
 * Stand-in for the host platform's {@code org.modelio.platform.model.ui.nattable.parts.data.texticon.TextIconConverter} (not in this repo): only what the parts call.
 */
public class TextIconConverter {

}
