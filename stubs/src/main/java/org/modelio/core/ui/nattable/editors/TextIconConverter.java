/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.core.ui.nattable.editors;

import org.eclipse.jface.viewers.ILabelProvider;

/**
 * Cell value to text and icon converter (older package): the same as {@link org.modelio.platform.model.ui.nattable.parts.data.texticon.TextIconConverter}.
 */
public class TextIconConverter extends org.modelio.platform.model.ui.nattable.parts.data.texticon.TextIconConverter {
    public TextIconConverter(ILabelProvider labelProvider) {
        super(labelProvider);
    }
}
