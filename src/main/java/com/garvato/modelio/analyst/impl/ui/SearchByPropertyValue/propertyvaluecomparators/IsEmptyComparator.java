/*
 * Matches only a zero-length property value and ignores the reference value; " " does not count as
 * empty.
 */
package com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators;

import com.garvato.modelio.analyst.i18n.Messages;

public class IsEmptyComparator implements IPropertyValueComparator {

    public IsEmptyComparator() {
    }

    @Override
    public boolean compare(String propertyValue, String referenceValue) {
        return propertyValue.isEmpty();
    }

    @Override
    public String getName() {
        return Messages.getString("SearchByPropertyValue.propertyvaluecomparators.Is_empty"); //$NON-NLS-1$
    }
}
