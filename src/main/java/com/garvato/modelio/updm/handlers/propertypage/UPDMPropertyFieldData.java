/*
 * Binds one property definition of a stereotype's property table type to a property-page form
 * field for a single model element. The outer class delegates getValue, setValue and getName to a
 * nested field type, which finds the element's typed property table under an id derived from its
 * stereotypes. Reads return the stored string, or the definition's default when no table exists
 * yet. Writes run inside a modeling transaction that creates the table on first use. Both
 * directions pass through string conversion, and the label and session come from
 * UPDMModule.getInstance(), so the module must be constructed first.
 */
package com.garvato.modelio.updm.handlers.propertypage;

import com.garvato.modelio.updm.impl.UPDMModule;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.ui.form.models.IFormFieldData;
import org.modelio.api.ui.form.models.IFormFieldType;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.properties.EnumeratedPropertyType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.TypedPropertyTable;

public class UPDMPropertyFieldData implements IFormFieldData {

	private final ModelElement element;
	private final UPDMPropertyFieldType type;

	/**
	 * Build an {@link IFormFieldData} editing a property of an element.
	 * 
	 * @param elt The element edited in the property page.
	 * @param pdef The property definition
	 */
	public UPDMPropertyFieldData(ModelElement elt, PropertyDefinition pdef) {
		this.element = elt;
		this.type = new UPDMPropertyFieldType(pdef);
	}

	@Override
	public void setValue(Object value) {
		// Each call opens and commits its own transaction in the nested type, so every field edit
		// is a separate model change.
		this.type.setValue(this.element, value);
	}

	@Override
	public Object getValue() {
		return this.type.getValue(this.element);
	}

	@Override
	public String getName() {
		return this.type.getName();
	}

	@Override
	public IFormFieldType getType() {
		return this.type;
	}

	private static class UPDMPropertyFieldType implements IFormFieldType {

		private final PropertyDefinition pdef;

		public UPDMPropertyFieldType(PropertyDefinition pdef) {
			this.pdef = pdef;
		}

		@Override
		public String getName() {
			// The label comes from the session's metamodel extensions rather than the raw
			// definition name.
			return UPDMModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions().getLabel(this.pdef);
		}

		/*
		 * Used to display the current property
		 */
		@Override
		public Object getValue(ModelElement elt) {
			TypedPropertyTable properties = getProperties(elt);
			if (properties != null) {
				return convertFromString( properties.getProperty(this.pdef) );
			} else {
				// An element with no table yet shows the definition's default value, and reading
				// never creates the table.
				return convertFromString( pdef.getDefaultValue() );
			}
		}

		@Override
		public void setValue(ModelElement elt, Object value) {
			IModelingSession session = UPDMModule.getInstance().getModuleContext().getModelingSession();
			
			// If anything throws before commit, the transaction is closed without committing and
			// the exception is only logged, so the caller sees no failure and the model is left
			// unchanged.
			try (ITransaction t = session.createTransaction("Modify "+pdef.getName())) {
				TypedPropertyTable properties = getProperties(elt);
				if (properties == null) {
					properties = session.getModel().createTypedPropertyTable();
					// The table is named with the same id that getProperties later looks up, so
					// the next read finds this table.
					properties.setName( computePropertyTableId(elt) );
					properties.setType( pdef.getOwner() );
					properties.setOwner( elt );
				}
				// A null value is stored as the empty string by convertToString.
				properties.setProperty(this.pdef, convertToString(value));
				t.commit();
			} catch (Exception e) {
				UPDMModule.logService.error(e);
			}
		}

		/*
		 * Literals of an enumerated property type, null for other types.
		 */
		@Override
		public Object[] getEnumeratedValues() {
			if (this.pdef.getType() instanceof EnumeratedPropertyType) {
				return ((EnumeratedPropertyType) this.pdef.getType()).getLitteral().toArray();
			}
			return null;
		}

		@Override
		public boolean isValidValue(String value) {
			if (value == null) {
				return false;
			}
			
			switch(pdef.getType().getName()) {
			case "ISO8601DateTime":
				return true;
			default:
				return true;
			}
		}


		/*
		 * Used to convert a field value to the string stored in the property table
		 */
		public String convertToString(Object value) {
			
			if (value == null) {
				return "";
			}
			
			switch(this.pdef.getType().getName()) {
			case "ISO8601DateTime":
				return (String)value;
			default:
				return value.toString();
			}
		}

		/*
		 * Used to convert the stored string to the value returned by getValue()
		 */
		public Object convertFromString(String value) {
			// A missing stored value reads back as "", so callers that cast the result to String
			// always get a non-null string.
			if (value == null) {
				return "";
			}

			if (value.equals(null))
				return "";
			switch(this.pdef.getType().getName()) {
			case "ISO8601DateTime":
				return value;
			default:
				return value;
			}
		}

		private TypedPropertyTable getProperties(ModelElement elt) {
			String propertyTableId = computePropertyTableId(elt);
			return (TypedPropertyTable) elt.getProperties(propertyTableId);
		}

		private String computePropertyTableId(ModelElement elt) {

			String propertyTableId = null;

			Stereotype baseStereotype = this.pdef.getOwner().getOwnerStereotype();

			// The first stereotype on the element that equals the base or descends from it wins.
			// For example, an element carrying child stereotype C of base B gets C's uuid as table
			// name; with no match, B's uuid is used.
			for (Stereotype s : elt.getExtension()) {
				if (inheritsFrom(s, baseStereotype)) {
					propertyTableId = s.getUuid().toString();
					break;
				}
			}

			if (propertyTableId == null) {
				propertyTableId = baseStereotype.getUuid().toString();
			}
			return propertyTableId;
		}

		private static boolean inheritsFrom(Stereotype stereotype, Stereotype baseStereotype) {
			// Recurses up the parent chain, so a match at any ancestor level returns true, and a
			// stereotype with no parent and no match returns false.
			if (stereotype.equals(baseStereotype)) {
				return true;
			} else if ((stereotype.getParent() != null) && inheritsFrom(stereotype.getParent(), baseStereotype)) {
				return true;
			} else {
				return false;
			}
		}

	}

}
