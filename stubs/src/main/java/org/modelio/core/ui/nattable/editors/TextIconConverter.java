/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.core.ui.nattable.editors;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.nebula.widgets.nattable.data.convert.DisplayConverter;

/**
 * Converts a cell value to a {@link TextIcon} with a label provider. Display values are not converted back.
 */
public class TextIconConverter extends DisplayConverter {
    private final ILabelProvider labelProvider;

    public TextIconConverter(ILabelProvider labelProvider) {
        this.labelProvider = labelProvider;
    }

    @Override
    public Object canonicalToDisplayValue(Object canonicalValue) {
        if (canonicalValue instanceof TextIcon) {
            return canonicalValue;
        }
        return new TextIcon(this.labelProvider.getText(canonicalValue), this.labelProvider.getImage(canonicalValue));
    }

    @Override
    public Object displayToCanonicalValue(Object displayValue) {
        return displayValue;
    }
}
