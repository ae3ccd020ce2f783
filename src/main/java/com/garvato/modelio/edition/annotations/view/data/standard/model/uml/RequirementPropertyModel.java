/*
 * Shows one requirement as a two-column property table, with row labels in column 0 and values in
 * column 1. The constructor builds the row labels once: a "Requirement" header row, "Name", one
 * row per property owned by the owner's property set in that set's order, and "Text" last.
 * Property rows map to property index row - 2 and are re-read from the owner's property set on
 * each call, so that set must keep the size and order it had at construction. Values are read from
 * and written to the requirement's property value set, which is created on the first write if
 * absent. Editing also requires a started MDAC named "Analyst" in the current session.
 */
package com.garvato.modelio.edition.annotations.view.data.standard.model.uml;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.analyst.IEnumeratedPropertyType;
import com.garvato.modelio.api.model.analyst.IProperty;
import com.garvato.modelio.api.model.analyst.IPropertyEnumerationLitteral;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyValue;
import com.garvato.modelio.api.model.analyst.IPropertyValueSet;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.IExternDocument;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.ui.ktable.IPropertyModel;
import com.garvato.modelio.core.ui.ktable.types.BooleanType;
import com.garvato.modelio.core.ui.ktable.types.IPropertyType;
import com.garvato.modelio.core.ui.ktable.types.ListType;
import com.garvato.modelio.core.ui.ktable.types.MultilineStringType;
import com.garvato.modelio.core.ui.ktable.types.ScopeRichTextType;
import com.garvato.modelio.core.ui.ktable.types.StringType;
import com.garvato.modelio.edition.plugin.Edition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RequirementPropertyModel implements IPropertyModel {

	private IRequirement theRequirement;

	/**
	 * labelStringType serves column 0 and the header row; stringType serves the name row and plain
	 * property rows.
	 */
	private StringType labelStringType = new StringType (false);
	private StringType stringType = new StringType (true);
	private BooleanType booleanType = new BooleanType ();

	/**
	 * Cache filled by getPropertyType, so each enumerated type's literals are turned into a
	 * ListType only once per model.
	 */
	private Map<IEnumeratedPropertyType, ListType> listType = new HashMap<IEnumeratedPropertyType, ListType>();

	/**
	 * Row labels; their count is the row count. With three owned properties there are six rows:
	 * Requirement, Name, the three property names, Text.
	 */
	private final List<String> properties = new ArrayList<String> ();

	public RequirementPropertyModel (final IRequirement theRequirement) {
		this.theRequirement = theRequirement;

		properties.add ("Requirement");
		properties.add ("Name");
		// With no property set on the owner, only three rows exist and "Text" sits at row 2.
		IPropertySet propertySet = this.theRequirement.getOwner().getType();
		if (propertySet != null) {
			for (IProperty property : propertySet.getOwned()) {
				properties.add (property.getName());
			}
		}
		properties.add ("Text");
	}

	@Override
	public int getColumnNumber() {
		return 2;
	}

	@Override
	public int getRowsNumber() {
		return properties.size();
	}

	@Override
	public Object getValueAt(int row, int col) {
		if (col == 0) {
			return properties.get(row);
		}
		else if (col == 1) {
			if (row == 0) {
				// Header cell beside the "Requirement" label.
				return "Value";
			}
			else if (row == 1) {
				return theRequirement.getName();
			}
			else if (2 <= row && row < properties.size()-1) {
				// properties
				return getPropertyValue (row - 2);
			}
			else if (row == properties.size()-1) {
				// Last row, for example row 5 when there are three properties.
				return theRequirement.getText ();
			}
		}

		return null;
	}

	@Override
	public IPropertyType getTypeAt(int row, int col) {
		if (col == 0) {
			return labelStringType;
		}
		else if (col == 1) {
			if (row == 0) {
				return labelStringType;
			}
			else if (row == 1) {
				return stringType;
			}
			else if (2 <= row && row < properties.size()-1) {
				// properties
				return getPropertyType (row - 2);
			}
			else if (row == properties.size()-1) {
				// A new multiline editor type is built on each call, bound to the requirement and
				// the row label.
				return new MultilineStringType (theRequirement, properties.get(row), true);
			}
		}

		return null;
	}

	@Override
	public void setValueAt(int row, int col, Object value) {
		if (col == 0) {
			return;
		}
		else if (col == 1) {
			if (row == 0) {
				return;
			}
			else if (row == 1) {
				theRequirement.setName (value.toString());
			}
			else if (2 <= row && row < properties.size()-1) {
				// The value is stored through toString, so a Boolean from the editor is saved as
				// "true" or "false".
				setPropertyValue (row - 2, value.toString ());
			}
			else if (row == properties.size()-1) {
				theRequirement.setText (value.toString());
			}
		}
	}

	@Override
	public boolean isEditable(int row, int col) {
		if (col == 0) {
			return false;
		}
		// A non-modifiable element blocks editing before the module registry is consulted.
		IElementStatus status = theRequirement.getElementStatus ();
		if (!status.isModifiable () ) {
			return false;
		}
		
		String moduleName = "Analyst";

		// The registry of started MDACs is scanned on every call, so the result follows modules
		// being started or stopped.
		IModelingSession modelingSession = Edition.getInstance().getSession();
		Collection<IMdac> mdacs = modelingSession.getMdacRegistry().getStartedMdacs();
		for (IMdac mdac : mdacs) {
			if (mdac.getName().equals(moduleName)) {
				return true;
			}
		}
		return false;
	}

	private Object getPropertyValue (int propertyIndex) {
		IProperty searchedProperty = theRequirement.getOwner().getType().getOwned().get (propertyIndex);
		// The type name alone decides the Boolean and rich-text handling below.
		boolean isBooleanProperty = searchedProperty.getType().getName ().equals ("Boolean");
		boolean isRichTextProperty = searchedProperty.getType().getName ().equals ("RichText");

		IPropertyValueSet propertyValueSet = theRequirement.getProperties();
		if (propertyValueSet != null) {
			// Scans the stored values for one keyed by this property; a match with a null value is
			// skipped, and with no non-null match the default value is used.
			for (IPropertyValue propertyValue : propertyValueSet.getValue()) {
				if (propertyValue.getKey().equals (searchedProperty)) {
					String stringValue = propertyValue.getValue();
					if (stringValue != null) {
						if (isBooleanProperty) {
							// Boolean parsing yields true only for "true" in any letter case.
							return new Boolean (stringValue);
						}
						if (isRichTextProperty) {
							String docTypeName;

							// The document type follows the stereotype, and "goal" takes
							// precedence over "business_rule".
							if (theRequirement.isStereotyped("goal")) {
								docTypeName = "goal";
							}
							else if (theRequirement.isStereotyped("business_rule")) {
								docTypeName = "business_rule";
							}
							else {
								docTypeName = "requirement";
							}

							IExternDocument firstRichNote = null;
							// Returns the first document of that type whose "editor_column" tags
							// contain the property's identifier; if none does and the property is
							// named "Description", the first document of that type is returned,
							// otherwise null.
							for (IExternDocument doc : theRequirement.getDocument()) {
								if (doc.getType() != null && doc.getType().getName().equals (docTypeName)) {
									List<String> tagValues = doc.getTagValues("editor_column");
									if (tagValues != null  && tagValues.contains(searchedProperty.getIdentifier())) 
										return doc;
									else if (firstRichNote == null  && searchedProperty.getName().equals("Description")) 
										firstRichNote=doc;
								}
							}
							return firstRichNote;
						}

						else return stringValue;
					}
				}
			}
		}

		if (isBooleanProperty) {
			// With no stored value, the property's default is returned, parsed the same way for
			// Boolean properties.
			return new Boolean (searchedProperty.getDefaultValue());
		}
		return searchedProperty.getDefaultValue();
	}
	
	
	private IPropertyType getPropertyType (int propertyIndex) {
		IProperty property = theRequirement.getOwner().getType().getOwned().get(propertyIndex);
		com.garvato.modelio.api.model.analyst.IPropertyType propertyType = property.getType();

		if (propertyType instanceof IEnumeratedPropertyType) {
			IEnumeratedPropertyType enumeratedPropertyType = (IEnumeratedPropertyType) propertyType;

			// Reuses the cached ListType for this enumeration.
			ListType type = listType.get (enumeratedPropertyType);
			if (type != null) {
				return type;
			}
			List<String> values = new ArrayList<String> ();
			for (IPropertyEnumerationLitteral enumLitteral : enumeratedPropertyType.getLitteral()) {
				values.add (enumLitteral.getName ());
			}
			// Choices are the literal names in the enumeration's order.
			type = new ListType (false, values);
			listType.put (enumeratedPropertyType, type);
			return type;
		}
		// Non-enumerated types are chosen by type name, and unknown names fall back to plain
		// strings.
		String propertyName = propertyType.getName();
		if(propertyName.equals("Boolean")){
			return booleanType;
		}
		else if(propertyName.equals("MultiText")){
			return new MultilineStringType(theRequirement, "Text", true);
		}
		else if(propertyName.equals("Text") || propertyName.equals("Integer") || 
				propertyName.equals("Real") || propertyName.equals("Date")) 
			{	
			return stringType;
			} 
		else if(propertyName.equals("RichText")){
			return new ScopeRichTextType(theRequirement, true);
		}
		// default
		return stringType;
	}

	private void setPropertyValue (int propertyIndex, String value) {
		IModelingSession modelingSession = Edition.getInstance().getSession();
		IProperty property = theRequirement.getOwner().getType().getOwned().get (propertyIndex);
		IPropertyValueSet propertyValueSet = theRequirement.getProperties();
		if (propertyValueSet == null) {
			// A value set is created, typed with the owner's property set, and attached to the
			// requirement before the first value is stored.
			propertyValueSet = modelingSession.getModelFactory().createPropertyValueSet();
			propertyValueSet.setType (theRequirement.getOwner().getType());
			theRequirement.setProperties (propertyValueSet);
		}

		// An existing value for the property is updated in place, so at most one value per
		// property is added here.
		for (IPropertyValue propertyValue : propertyValueSet.getValue()) {
			if (propertyValue.getKey().equals (property)) {
				propertyValue.setValue (value);
				return;
			}
		}

		// Otherwise a new value is created and joined to the set through setOwner.
		IPropertyValue newPropertyValue = modelingSession.getModelFactory().createPropertyValue();
		newPropertyValue.setKey (property);
		newPropertyValue.setOwner (propertyValueSet);
		newPropertyValue.setValue (value);
	}
}
