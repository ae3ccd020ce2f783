/*
 * Exact, case-sensitive string equality labelled "=="; "5" and "05" do not match.
 */
package com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators;

public class EqualEqualComparator implements IPropertyValueComparator {

    public EqualEqualComparator() {
    }

    @Override
    public boolean compare(String propertyValue, String referenceValue) {
        return propertyValue.equals(referenceValue);
    }

    @Override
    public String getName() {
        return "=="; //$NON-NLS-1$
    }
}
