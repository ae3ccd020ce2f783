/*
 * Searches requirement containers and dictionaries, and every container nested in them, for
 * requirements and terms whose chosen property satisfies a comparator against a reference string.
 * execute skips any selected element that is neither kind and hands each of the others to the
 * matching recursive overload. Each overload tests its directly owned items before descending into
 * owned sub-containers, so results come out depth-first. searchForCorrespondingElements tests each
 * item and appends it to the shared result list at most once per visit. Nothing removes
 * duplicates, so an item reached twice appears twice, as when a container and one of its
 * sub-containers are both selected.
 */
package com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue;

import com.garvato.modelio.analyst.i18n.Messages;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.IPropertyValueComparator;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IDictionaryElement;
import com.garvato.modelio.api.model.analyst.IProperty;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyValue;
import com.garvato.modelio.api.model.analyst.IPropertyValueSet;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.IRequirementElement;
import com.garvato.modelio.api.model.analyst.ITerm;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;

import java.util.ArrayList;
import java.util.List;

public class DoSearchByPropertyValue {

	public static List<IModelElement> execute(
			ObList<IElement> searchedElements, SearchableProperty referenceProperty, IPropertyValueComparator comparator, String referenceValue) {
		List<IModelElement> foundElements = new ArrayList<IModelElement>();
		for (IElement element : searchedElements) {
			if (element instanceof IRequirementContainer) {
				recursiveSearchForCorrespondingElements((IRequirementContainer)element,
						referenceProperty, comparator, referenceValue, foundElements);
			} else if (element instanceof IDictionary) {
				recursiveSearchForCorrespondingElements((IDictionary)element,
						referenceProperty, comparator, referenceValue, foundElements);
			}
		}
		return foundElements;
	}

	private static void recursiveSearchForCorrespondingElements(
			IDictionary dictionary, SearchableProperty referenceProperty,
			IPropertyValueComparator comparator, String referenceValue,
			List<IModelElement> foundElements) {
		ObList<ITerm> terms = dictionary.getOwned(ITerm.class);
		for (ITerm term : terms) {
			IPropertyValueSet propertyValueSet = term.getProperties();
			// A term without its own value set falls back to the dictionary's default set.
			// Requirements get no such fallback, so for them a null set goes straight to the
			// owner-type default lookup below.
			if (propertyValueSet == null) {
				propertyValueSet = dictionary.getDefaultSet();
			}
			// The term's definition is what the text pseudo-property is compared against.
			searchForCorrespondingElements(
					term,
					term.getName(),
					term.getDefinition(),
					propertyValueSet, referenceProperty, comparator, referenceValue,
					foundElements);
		}
		ObList<IDictionary> subDictionaries = dictionary.getOwned(IDictionary.class);
		for (IDictionary subDictionary : subDictionaries) {
			recursiveSearchForCorrespondingElements(
					subDictionary,
					referenceProperty, comparator, referenceValue,
					foundElements);
		}
	}

	private static void recursiveSearchForCorrespondingElements(
			IRequirementContainer requirementContainer, SearchableProperty referenceProperty,
			IPropertyValueComparator comparator, String referenceValue,
			List<IModelElement> foundElements) {
		ObList<IRequirement> requirements = requirementContainer.getOwned(IRequirement.class);
		for (IRequirement requirement : requirements) {
			IPropertyValueSet propertyValueSet = requirement.getProperties();
			searchForCorrespondingElements(
					requirement,
					requirement.getName(), 
					requirement.getText(),
					propertyValueSet, referenceProperty, comparator, referenceValue,
					foundElements);
		}
		ObList<IRequirementContainer> subRequirementContainers = requirementContainer.getOwned(IRequirementContainer.class);
		for (IRequirementContainer subRequirementContainer : subRequirementContainers) {
			recursiveSearchForCorrespondingElements(
					subRequirementContainer,
					referenceProperty, comparator, referenceValue,
					foundElements);
		}
	}

	private static void searchForCorrespondingElements(
			IModelElement currentElement, 
			String currentElementName, 
			String currentElementText, 
			IPropertyValueSet currentElementPropertyValueSet, 
			SearchableProperty referenceProperty, 
			IPropertyValueComparator comparator, 
			String referenceValue,
			List<IModelElement> foundElements) {
		// The name and text pseudo-properties are recognised by comparing against localized
		// labels, so a user property whose name equals one of those labels is also tested through
		// these branches.
		String propertyName = referenceProperty.getName();
		// A failed name or text comparison does not end the test: control falls through to the
		// later branches. With a non-null value set, the loop then looks for a user property named
		// like the label.
		if (propertyName.equals(Messages.getString("SearchByPropertyValue.NameProperty")) &&
				comparator.compare(currentElementName, referenceValue)) {
			foundElements.add(currentElement);
		} else if (propertyName.equals(Messages.getString("SearchByPropertyValue.TextProperty")) &&
				comparator.compare(currentElementText ,referenceValue)) {
			foundElements.add(currentElement);
		} else if (currentElementPropertyValueSet != null) {
			for (IPropertyValue propertyValue : currentElementPropertyValueSet.getValue()) {
				IProperty property = propertyValue.getKey();
				// Only the property name is matched here, not its type. The first matching value
				// that passes the comparator adds the element and ends the loop. If the set has no
				// value for the property, no default is consulted.
				if (property.getName().equals(propertyName)) {
					String value = propertyValue.getValue();
					if (comparator.compare(value, referenceValue)) {
						foundElements.add(currentElement);
						break;
					}
				}
			}
		} else {
			// Reached only when the element has no value set at all. The property's default value,
			// taken from the owner container's property set, then stands in for the missing value.
			IProperty referencePropertyModel = null;
			if (currentElement instanceof IRequirementElement) {
				IRequirementContainer container = ((IRequirementElement)currentElement).getOwner();
				IPropertySet propertySet = container.getType();
				if (propertySet == null) {
					// The owner has no property set, so there is no default to compare and the
					// element is not added.
					return;
				}
				for (IProperty property : propertySet.getOwned()) {
					// Both the name and the type name must match. Because the loop has no break,
					// the last matching property wins.
					if (property.getName().equals(referenceProperty.getName()) && property.getType().getName().equals(referenceProperty.getType())) {
						referencePropertyModel = property;
					}
				}		
			} else if (currentElement instanceof IDictionaryElement) {
				IDictionary container = ((IDictionaryElement)currentElement).getOwner();
				IPropertySet propertySet = container.getType();
				if (propertySet == null) {
					return;
				}
				for (IProperty property : propertySet.getOwned()) {
					if (property.getName().equals(referenceProperty.getName()) && property.getType().getName().equals(referenceProperty.getType())) {
						referencePropertyModel = property;
					}
				}
			}
			// No property matched by name and type, so the element is not added.
			if (referencePropertyModel != null) {
				if (comparator.compare(referencePropertyModel.getDefaultValue(), referenceValue)) {
					foundElements.add(currentElement);
				}
			}
		}
	}
}
