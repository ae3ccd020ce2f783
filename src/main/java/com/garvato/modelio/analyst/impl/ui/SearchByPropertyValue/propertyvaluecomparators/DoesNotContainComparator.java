/*
 * Matches when the reference value does not occur in the property value; an empty reference occurs
 * in every value, so it matches nothing.
 */
package com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators;

import com.garvato.modelio.analyst.i18n.Messages;

public class DoesNotContainComparator implements IPropertyValueComparator {

    public DoesNotContainComparator() {
    }

    @Override
    public boolean compare(String propertyValue, String referenceValue) {
        return !propertyValue.contains(referenceValue);
    }

    @Override
    public String getName() {
        return Messages.getString("SearchByPropertyValue.propertyvaluecomparators.Does_not_contain"); //$NON-NLS-1$
    }
}
