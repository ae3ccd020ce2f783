package com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators;

/**
 * Contract for search tests: a match check on two strings and a display label.
 */
public interface IPropertyValueComparator {

    public abstract boolean compare(String propertyValue, String referenceValue);

    public abstract String getName();
}
