/*
 * Matches numbers within 0.1 of the reference value, bounds included; reference 5 accepts 4.95 and
 * 5.05 but not 5.2.
 */
package com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators;

import com.garvato.modelio.analyst.i18n.Messages;

public class EqualsAtZeroPointOneComparator implements IPropertyValueComparator {

    public EqualsAtZeroPointOneComparator() {
    }

    @Override
    public boolean compare(String propertyValue, String referenceValue) {
        try {
            double propValue = Double.parseDouble(propertyValue);
            double refValue = Double.parseDouble(referenceValue);
            if (refValue - 0.1 <= propValue && propValue <= refValue + 0.1) {
                return true;
            }
            return false;
        } catch (NumberFormatException nfe) {
            // Either value failing to parse means no match.
            return false;
        }
    }

    @Override
    public String getName() {
        return Messages.getString("SearchByPropertyValue.propertyvaluecomparators.EqualsZeroPointOne"); //$NON-NLS-1$
    }
}
