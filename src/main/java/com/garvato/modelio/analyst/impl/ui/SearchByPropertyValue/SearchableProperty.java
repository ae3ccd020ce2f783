/*
 * Describes one searchable property by display name, type name and enumeration literal names; the
 * model picks comparators by the type name, and the literals set the ranking for enumeration
 * comparisons.
 */
package com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue;

import com.garvato.modelio.api.model.analyst.IEnumeratedPropertyType;
import com.garvato.modelio.api.model.analyst.IProperty;
import com.garvato.modelio.api.model.analyst.IPropertyEnumerationLitteral;
import com.garvato.modelio.api.model.analyst.IPropertyType;

import java.util.ArrayList;
import java.util.List;

class SearchableProperty {

    private String propertyName = "";//$NON-NLS-1$
    private String propertyType = "";//$NON-NLS-1$
    private List<String> possibleValues = new ArrayList<>();

    /**
     * Label-only entry, typed Text, with no literals.
     */
    public SearchableProperty(String propertyName) {
        this.propertyName = propertyName;
        this.propertyType = "Text";//$NON-NLS-1$
    }

    /**
     * Both branches take the type name; literal names are added in the order getLitteral returns
     * them, and that order ranks the enumeration comparisons.
     */
    public SearchableProperty(IProperty property) {
        propertyName = property.getName();
        IPropertyType propertyTypeOb = property.getType();
        if (propertyTypeOb instanceof IEnumeratedPropertyType) {
            propertyType = propertyTypeOb.getName();
            IEnumeratedPropertyType enumType = (IEnumeratedPropertyType) propertyTypeOb;
            for (IPropertyEnumerationLitteral litteral : enumType.getLitteral()) {
                possibleValues.add(litteral.getName());
            }
        } else {
            propertyType = propertyTypeOb.getName();
        }

    }

    public String getType() {
        return propertyType;
    }

    public String getName() {
        return propertyName;
    }

    public List<String> getPossibleValues() {
        return possibleValues;
    }

}
