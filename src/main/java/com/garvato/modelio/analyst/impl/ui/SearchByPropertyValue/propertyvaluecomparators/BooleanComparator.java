/*
 * Tests a property value against a truth value fixed at construction and ignores the reference
 * value passed in.
 */
package com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators;

import com.garvato.modelio.analyst.i18n.Messages;

public class BooleanComparator implements IPropertyValueComparator {

    private boolean compareValue;
    public BooleanComparator(boolean referenceValue) {
        compareValue = referenceValue;
    }

    @Override
    public boolean compare(String propertyValue, String referenceValue) {
        // parseBoolean gives true only for "true" in any case, so with compareValue false every
        // other text, such as "" or "yes", matches.
        if (compareValue == Boolean.parseBoolean(propertyValue)) {
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        if (compareValue) {
            return Messages.getString("SearchByPropertyValue.propertyvaluecomparators.Is_true"); //$NON-NLS-1$
        } else {
            return Messages.getString("SearchByPropertyValue.propertyvaluecomparators.Is_false"); //$NON-NLS-1$
        }
    }
}
