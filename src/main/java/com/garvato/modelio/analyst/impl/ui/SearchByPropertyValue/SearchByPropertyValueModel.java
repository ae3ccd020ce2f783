/*
 * Builds the state behind a search by property value. The constructor gathers searchable
 * properties from the given elements, builds comparator lists per property type name, then selects
 * the first property and the first comparator for its type. Comparator lists sit in a static map
 * keyed by type name, so every instance shares them. Selecting another property through
 * setSelectedProperty swaps the comparator list only when its type name differs.
 */
package com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue;

import com.garvato.modelio.analyst.i18n.Messages;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.BeginsWithComparator;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.BooleanComparator;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.ContainsComparator;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.DoesNotContainComparator;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.EndsWithComparator;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.EqualEqualComparator;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.EqualsAtOnePerCentComparator;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.EqualsAtZeroPointOneComparator;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.GreaterOrEqualComparator;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.GreaterThanComparator;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.IPropertyValueComparator;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.IsEmptyComparator;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.LessOrEqualComparator;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.LessThanComparator;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.MatchesExactlyComparator;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.NotEqualComparator;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IProperty;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchByPropertyValueModel {

    /**
     * Starts empty; this class only stores and returns it and never calls compare with it.
     */
    private String referenceValue = "";//$NON-NLS-1$
    private ObList<IElement> selectedElements;

    /**
     * Filled once by the constructor: the Name and Text entries first, then one entry per gathered
     * property.
     */
    private List<SearchableProperty> availableProperties = new ArrayList<>();
    private SearchableProperty selectedProperty;

    /**
     * Static, so a list built for a type name by one instance is reused by every later instance;
     * an enumeration list keeps the literals of the first property seen with that type name.
     */
    private static Map<String, List<IPropertyValueComparator>> comparatorsSets = new HashMap<>();
    /**
     * Holds the shared list from comparatorsSets itself, so changing its contents changes it for
     * every instance.
     */
    private List<IPropertyValueComparator> availableComparators = null;
    private IPropertyValueComparator selectedComparator;


    private HashSet<IProperty> properties;

    /**
     * Builds a list only for type names missing from comparatorsSets. Fixed type names are tested
     * first; any other type with literals gets enumeration comparators, and anything else gets
     * text comparators. For example, a type named Priority with literals Low, Medium, High gets
     * ==, !=, <, >, <=, >= ranked by literal position.
     */
    private void createComparatorsForPropertyTypes() {
        for (SearchableProperty property : availableProperties) {
            String propertyType = property.getType();
            if (comparatorsSets.get(propertyType) == null) {
                List<IPropertyValueComparator> comparators = new ArrayList<>();
                if (propertyType.equals("Integer")) { //$NON-NLS-1$
                    addComparatorsForInteger(comparators);
                } else if (propertyType.equals("Text") || propertyType.equals("MultiText") || propertyType.equals("Date")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    // Date values share the text comparators, so they match as strings.
                    addComparatorsForText(comparators);
                } else if (propertyType.equals("Boolean")) { //$NON-NLS-1$
                    addComparatorsForBoolean(comparators);
                } else if (propertyType.equals("Real")) { //$NON-NLS-1$
                    addComparatorsForReal(comparators);
                } else if (property.getPossibleValues().size() != 0) {
                    // Reached only for type names outside the fixed ones that have at least one
                    // literal.
                    addComparatorsForEnumeration(property.getPossibleValues(), comparators);
                } else {
                    addComparatorsForText(comparators);
                }
                comparatorsSets.put(propertyType, comparators);
            }
        }
    }

    public ObList<IElement> getSelectedElements() {
        return selectedElements;
    }

    public List<SearchableProperty> getAvailableProperties() {
        return availableProperties;
    }

    /**
     * Recomputes comparators only when the type name changes, so moving between two Text
     * properties keeps the chosen comparator. A property must already be selected, because its
     * type is read first.
     */
    public void setSelectedProperty(SearchableProperty newSelectedProperty) {
        if (!newSelectedProperty.getType().equals(selectedProperty.getType())) {
            computeComparatorsList(newSelectedProperty.getType());
        }
        selectedProperty = newSelectedProperty;
    }

    /**
     * Swaps in the cached list and selects its first entry; if no list is cached for the type, the
     * current list and comparator stay as they are.
     */
    private void computeComparatorsList(String type) {
        List<IPropertyValueComparator> comparators = comparatorsSets.get(type);
        if (comparators != null) {
            availableComparators = comparators;
            selectedComparator = availableComparators.get(0);
        }
    }

    public SearchableProperty getSelectedProperty() {
        return selectedProperty;
    }

    public List<IPropertyValueComparator> getAvailableComparators() {
        return availableComparators;
    }

    public void setSelectedComparator(IPropertyValueComparator selectedComparator) {
        this.selectedComparator = selectedComparator;
    }

    public IPropertyValueComparator getSelectedComparator() {
        return selectedComparator;
    }

    public void setReferenceValue(String referenceValue) {
        this.referenceValue = referenceValue;
    }

    public String getReferenceValue() {
        return referenceValue;
    }

    /**
     * Order matters: properties are gathered before comparators are built for their types, and the
     * lists must exist before the first property's list is looked up. Name always comes first, so
     * the initial selection is Name with Contains.
     */
    public SearchByPropertyValueModel(ObList<IElement> selectedElements) {
        this.selectedElements = selectedElements;
        addPropertiesOf(this.selectedElements);
        createComparatorsForPropertyTypes();

        Iterator<SearchableProperty> iterator = availableProperties.iterator();
        if (iterator.hasNext()) {
            selectedProperty = iterator.next();
            availableComparators = comparatorsSets.get(selectedProperty.getType());
            selectedComparator = availableComparators.get(0);
        } else {
            selectedProperty = null;
            availableComparators = null;
            selectedComparator = null;
        }
    }

    /**
     * Equality comparators compare strings; the ordering ones get the literal list, so they rank
     * values by literal position.
     */
    private void addComparatorsForEnumeration(List<String> enumerationValues,  List<IPropertyValueComparator> comparators) {
        comparators.add(new EqualEqualComparator());
        comparators.add(new NotEqualComparator());
        comparators.add(new LessThanComparator(enumerationValues));
        comparators.add(new GreaterThanComparator(enumerationValues));
        comparators.add(new LessOrEqualComparator(enumerationValues));
        comparators.add(new GreaterOrEqualComparator(enumerationValues));
    }

    /**
     * First entry, the 0.1 tolerance, becomes the default when the list is swapped in.
     */
    private void addComparatorsForReal(List<IPropertyValueComparator> comparators) {
        comparators.add(new EqualsAtZeroPointOneComparator());
        comparators.add(new EqualsAtOnePerCentComparator());
        comparators.add(new GreaterThanComparator());
        comparators.add(new LessThanComparator());
    }

    /**
     * Is true and Is false; both ignore the reference value.
     */
    private void addComparatorsForBoolean( List<IPropertyValueComparator> comparators) {
        comparators.add(new BooleanComparator(true));
        comparators.add(new BooleanComparator(false));        
    }

    /**
     * Used for Text, MultiText, Date and unknown types without literals; Contains comes first and
     * becomes the default.
     */
    private void addComparatorsForText( List<IPropertyValueComparator> comparators) {
        comparators.add(new ContainsComparator());
        comparators.add(new DoesNotContainComparator());
        comparators.add(new MatchesExactlyComparator());
        comparators.add(new BeginsWithComparator());
        comparators.add(new EndsWithComparator());
        comparators.add(new IsEmptyComparator());
    }

    /**
     * Ordering comparators get no literal list, so they parse both values as integers.
     */
    private void addComparatorsForInteger( List<IPropertyValueComparator> comparators) {
        comparators.add(new EqualEqualComparator());
        comparators.add(new NotEqualComparator());
        comparators.add(new LessThanComparator());
        comparators.add(new GreaterThanComparator());
        comparators.add(new LessOrEqualComparator());
        comparators.add(new GreaterOrEqualComparator());
    }


    /**
     * Only requirement containers and dictionaries contribute, through their property set; other
     * elements are skipped. A property is dropped when its type is missing or named RichText, and
     * the set keeps repeated properties once.
     */
    private void addPropertiesOf(ObList<IElement> selectedElement) {
        properties = new HashSet<>();
        for (IElement element : selectedElement) {
            if (element instanceof IRequirementContainer) {
                IPropertySet propertySet = ((IRequirementContainer) element).getType();
                if (propertySet != null) {
                    for (IProperty property : propertySet.getOwned()) {
                        if (property.getType() != null && !property.getType().getName().equals("RichText")) {
                            properties.add(property);
                        }
                    }
                }
            } else if (element instanceof IDictionary) {
                IPropertySet propertySet  = ((IDictionary) element).getType();
                if (propertySet != null) {
                    for (IProperty property : propertySet.getOwned()) {
                        if (property.getType() != null && !property.getType().getName().equals("RichText")) {
                            properties.add(property);
                        }
                    }
                }
            }
        }

        // Two fixed entries head the list, labelled from Messages and typed Text.
        availableProperties.add(new SearchableProperty(Messages.getString("SearchByPropertyValue.NameProperty"))); //$NON-NLS-1$
        availableProperties.add(new SearchableProperty(Messages.getString("SearchByPropertyValue.TextProperty"))); //$NON-NLS-1$
        // HashSet iteration order is unspecified, so the order of these entries can vary.
        for (IProperty property : properties) {
            availableProperties.add(new SearchableProperty(property));
        }
    }

    /**
     * Replaces the list but leaves selectedComparator as it is.
     */
    public void setAvailableComparators(List<IPropertyValueComparator> availableComparators) {
        this.availableComparators = availableComparators;
    }
}
