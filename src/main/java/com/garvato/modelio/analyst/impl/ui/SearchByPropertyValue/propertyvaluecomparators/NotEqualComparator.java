/*
 * Case-sensitive string inequality labelled "!="; "5" and "05" count as different.
 */
package com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators;

public class NotEqualComparator implements IPropertyValueComparator {

    public NotEqualComparator() {
    }

    @Override
    public boolean compare(String propertyValue, String referenceValue) {
        return !propertyValue.equals(referenceValue);
    }

    @Override
    public String getName() {
        return "!="; //$NON-NLS-1$
    }
}
