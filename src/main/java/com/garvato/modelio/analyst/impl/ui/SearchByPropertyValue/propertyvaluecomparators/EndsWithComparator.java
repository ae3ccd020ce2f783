/*
 * Matches when the property value ends with the reference value, e.g. "report.txt" with ".txt"; an
 * empty reference matches any value.
 */
package com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators;

import com.garvato.modelio.analyst.i18n.Messages;

public class EndsWithComparator implements IPropertyValueComparator {

    public EndsWithComparator() {
    }

    @Override
    public boolean compare(String propertyValue, String referenceValue) {
        return propertyValue.endsWith(referenceValue);
    }

    @Override
    public String getName() {
        return Messages.getString("SearchByPropertyValue.propertyvaluecomparators.Ends_with"); //$NON-NLS-1$
    }
}
