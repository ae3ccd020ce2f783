package com.garvato.modelio.cxxdesigner.impl.properties;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class which should be implemented (if necessary) by specific
 * controllers.
 */
public abstract class PropertyModel {

	// Attribute properties
	protected static final String GETTER = "Getter";
	protected static final String SETTER = "Setter";

	/**
	 * Set once by the constructor; subclasses reach the modeling session through it.
	 */
	protected IMdac mdac = null;
	protected static final String CONST_SPECIFIER = "const";

	protected static final String STATIC_SPECIFIER = "Static";
	protected static final String VIRTUAL_SPECIFIER = "virtual";

	protected static final String ACCESSMODE = "accessMode";

	protected static final String VISIBILITY = "visibility";

	protected static final String COMMENT_NOTE = "comment";

	protected static final String DESCRIPTION_NOTE = "description";

	/**
	 * Constructor.
	 * 
	 * @param mdac
	 *            the Mdac module.
	 */
	public PropertyModel(IMdac mdac) {
		this.mdac = mdac;
	}

	/**
	 * Sets the specified boolean tagged value: when the value is true the tagged
	 * value is created if it does not exist yet; when it is false every instance of
	 * this tagged value is deleted.
	 * 
	 * @return false if the tag type could not be found.
	 */
	protected boolean changePropertyBooleanTaggedValue(final IModelElement element, final String property,
			final boolean value) {
		ITaggedValue tagged = null;
		IModelingSession session = this.mdac.getModelingSession();
		IUmlModel model = session.getModel();
		// An element may carry several instances of the same tag.
		tagged = ObUtils.getTag(element, property);

		if (!value) {
			// The tag is fetched again after each deletion until none remains, so duplicates are
			// removed too.
			while (tagged != null) {
				model.deleteElement(tagged);
				tagged = ObUtils.getTag(element, property);
			}
		} else if (tagged == null) {
			try {
				tagged = model.createTaggedValue(property, element);
			} catch (TagTypeNotFoundException e) {
				Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFoundWithName", property)); //$NON-NLS-1$
				// Only tag creation can fail; the deletion path always returns true.
				return false;
			}
		}
		return true;
	}

	/**
	 * A static (class-level) feature is made non-abstract. Setting false leaves the abstract flag
	 * unchanged.
	 */
	protected void changePropertyStatic(final IFeature feature, final boolean value) {
		feature.setClass(value);
		if (value) {
			feature.setAbstract(false);
		}
	}

	/**
	 * Sets the specified string tagged value. An empty value removes the tag
	 * values.
	 * 
	 * @param element
	 *            the element to be marked
	 * @param property
	 *            the tag
	 * @param value
	 *            the new value
	 * @return false if the tag type could not be found.
	 */
	protected boolean changePropertyStringTaggedValue(final IModelElement element, final String property,
			final String value) {
		boolean result = true;
		List<String> propertyValues = null;
		// value must not be null, because isEmpty() would throw. An empty string passes a null
		// list, which clears the tag values.
		if (!value.isEmpty()) {
			propertyValues = new ArrayList<String>();
			propertyValues.add(value);
		}
		try {
			element.putTagValues(property, propertyValues);
		} catch (TagTypeNotFoundException e) {
			Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFoundWithName", property)); //$NON-NLS-1$
			result = false;
		}
		return result;
	}

	/**
	 * Returns true even when nothing changed. It returns false only when the stereotype cannot be
	 * found for the element's class.
	 */
	protected boolean changeStereotype(final IModelElement element, final String property, final boolean add) {
		boolean result = true;
		// Checked first so an existing stereotype is not added twice and an absent one is not
		// removed.
		boolean hasAlreadyThisStereotype = element.isStereotyped(property);
		try {
			if (add) {
				if (!hasAlreadyThisStereotype) {
					element.addExtension(mdac.getModelingSession().getMetamodelExtensions()
							.getStereotype(element.getClass(), property));
				}
			}

			else {
				if (hasAlreadyThisStereotype) {
					element.removeExtension(mdac.getModelingSession().getMetamodelExtensions()
							.getStereotype(element.getClass(), property));
				}
			}
		} catch (StereotypeNotFoundException e) {
			Modelio.err.println(CxxMessages.getString("Error.StereotypeNotFound", property)); //$NON-NLS-1$
			result = false;
		}
		return result;
	}

	protected IMdac getMdac() {
		return mdac;
	}

	/**
	 * Returns the list of properties available for this controller.This list should
	 * be overriden.
	 * 
	 * @return the list of properties available for this controller.
	 */
	public ArrayList<String> getProperties() {
		// The base list is empty, so getProperty() on an unextended model fails for every row.
		return new ArrayList<String>();
	}

	/**
	 * Returns the property at the specified index. Indices start at 1.
	 * 
	 * @param row
	 *            the property index (starting at 1).
	 * @return the property at the specified index.
	 */
	protected String getProperty(final int row) {
		// Row 1 maps to index 0. A row of 0 or past the end throws IndexOutOfBoundsException. The
		// list is rebuilt on every call.
		return getProperties().get(row - 1);
	}

	/**
	 * Keeps the values unique: adding an existing value leaves the list unchanged, and a missing
	 * tag is treated as an empty list.
	 */
	protected boolean addPropertyValue(final IModelElement element, final String property, final String value) {
		boolean result = true;
		try {
			// Adds value only if absent and writes the list back even when unchanged.
			List<String> propertyValues = element.getTagValues(property);
			if (propertyValues == null) {
				propertyValues = new ArrayList<>();
			}
			if (!propertyValues.contains(value)) {
				propertyValues.add(value);
			}
			element.putTagValues(property, propertyValues);
		} catch (TagTypeNotFoundException e) {
			Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFoundWithName", property)); //$NON-NLS-1$
			result = false;
		}

		return result;

	}

	protected boolean removePropertyValue(final IModelElement element, final String property, final String value) {
		boolean result = true;
		try {
			List<String> propertyValues = element.getTagValues(property);
			if (propertyValues == null) {
				propertyValues = new ArrayList<>();
			}
			// List.remove(Object) drops only the first occurrence, so one duplicate survives each
			// call.
			if (propertyValues.contains(value)) {
				propertyValues.remove(value);
			}
			// The list is written back even when nothing was removed; an empty list is passed
			// rather than null.
			element.putTagValues(property, propertyValues);
		} catch (TagTypeNotFoundException e) {
			Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFoundWithName", property)); //$NON-NLS-1$
			result = false;
		}
		return result;
	}
}
