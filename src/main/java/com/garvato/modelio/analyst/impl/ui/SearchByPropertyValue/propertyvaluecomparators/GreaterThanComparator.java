/*
 * Orders two values either as integers or, when built with a literal list, by their position in
 * that list.
 */
package com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators;

import java.util.List;

public class GreaterThanComparator implements IPropertyValueComparator {

    /**
     * Null selects integer parsing; otherwise the list sets the ranking.
     */
    private List<String> enumerationValues = null;

    public GreaterThanComparator(List<String> enumerationValues) {
        this.enumerationValues = enumerationValues;
    }

    public GreaterThanComparator() {

    }

    @Override
    public boolean compare(String propertyValue, String referenceValue) {
        if (enumerationValues == null) {
            try {
                // Both values must parse as int: "7" against "5" matches, "5" against "5" does
                // not, and unparsable text never matches.
                int propValue = Integer.parseInt(propertyValue);
                int refValue = Integer.parseInt(referenceValue);
                if (propValue > refValue) {
                    return true;
                }
                return false;
            } catch (NumberFormatException nfe) {
                return false;
            }
        } else {
            // Values outside the list never match. With Low, Medium, High and reference Medium,
            // only High matches; indexOf uses the first occurrence of a repeated literal.
            if (enumerationValues.contains(referenceValue) && enumerationValues.contains(propertyValue)) {
                if (enumerationValues.indexOf(propertyValue) > enumerationValues.indexOf(referenceValue)) {
                    return true;
                }
                return false;
            } else {
                return false;
            }
        }
    }

    @Override
    public String getName() {
        return ">"; //$NON-NLS-1$
    }
}
