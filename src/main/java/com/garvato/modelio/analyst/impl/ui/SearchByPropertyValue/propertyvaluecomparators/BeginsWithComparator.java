/*
 * Matches when the property value starts with the reference value; an empty reference matches any
 * value.
 */
package com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators;

import com.garvato.modelio.analyst.i18n.Messages;

public class BeginsWithComparator implements IPropertyValueComparator {

    public BeginsWithComparator() {
    }

    @Override
    public boolean compare(String propertyValue, String referenceValue) {
        return propertyValue.startsWith(referenceValue);
    }

    @Override
    public String getName() {
        return Messages.getString("SearchByPropertyValue.propertyvaluecomparators.Begins_with"); //$NON-NLS-1$
    }
}
