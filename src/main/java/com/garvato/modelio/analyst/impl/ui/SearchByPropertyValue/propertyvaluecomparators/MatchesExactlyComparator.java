/*
 * Case-sensitive string equality under a label from Messages; "Abc" and "abc" do not match, and an
 * empty reference matches only an empty value.
 */
package com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators;

import com.garvato.modelio.analyst.i18n.Messages;

public class MatchesExactlyComparator implements IPropertyValueComparator {

    public MatchesExactlyComparator() {
    }

    @Override
    public boolean compare(String propertyValue, String referenceValue) {
        return propertyValue.equals(referenceValue);
    }

    @Override
    public String getName() {
        return Messages.getString("SearchByPropertyValue.propertyvaluecomparators.Matches_exactly"); //$NON-NLS-1$
    }
}
