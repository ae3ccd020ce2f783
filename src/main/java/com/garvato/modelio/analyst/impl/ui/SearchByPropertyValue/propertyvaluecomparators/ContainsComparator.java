/*
 * Matches when the reference value occurs anywhere in the property value; an empty reference
 * matches every value, since "abc" contains "".
 */
package com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators;

import com.garvato.modelio.analyst.i18n.Messages;

public class ContainsComparator implements IPropertyValueComparator {

    public ContainsComparator() {
    }

    @Override
    public boolean compare(String propertyValue, String referenceValue) {
        return propertyValue.contains(referenceValue);
    }

    @Override
    public String getName() {
        return Messages.getString("SearchByPropertyValue.propertyvaluecomparators.Contains"); //$NON-NLS-1$
    }
}
