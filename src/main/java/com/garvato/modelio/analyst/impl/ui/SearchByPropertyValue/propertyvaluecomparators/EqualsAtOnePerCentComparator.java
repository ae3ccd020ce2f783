/*
 * Matches numbers within one per cent of the reference value, bounds included; text that does not
 * parse as a number never matches.
 */
package com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators;

import com.garvato.modelio.analyst.i18n.Messages;

public class EqualsAtOnePerCentComparator implements IPropertyValueComparator {

    public EqualsAtOnePerCentComparator() {
    }

    @Override
    public boolean compare(String propertyValue, String referenceValue) {
        try {
            double propValue = Double.parseDouble(propertyValue);
            double refValue = Double.parseDouble(referenceValue);
            // Tolerance comes from the absolute reference: 200 gives 2, so 198 to 202 match; -50
            // gives 0.5; 0 gives 0, so only exact zero matches.
            double onePerCent = Math.abs(refValue / 100);
            if (refValue - onePerCent <= propValue && propValue <= refValue + onePerCent) {
                return true;
            }
            return false;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    @Override
    public String getName() {
        return Messages.getString("SearchByPropertyValue.propertyvaluecomparators.EqualsOnePerCent"); //$NON-NLS-1$
    }
}
