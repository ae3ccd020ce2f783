/*
 * Writes the property-set and enumeration sections of the requirements-model XML to the caller's
 * PrintStream, reading both from the current session's requirement model. generate() is the only
 * public method; the other methods fetch model data or build one tag as a StringBuilder that ends
 * with the line separator. The indentation depth Val_indent is shared state. Many tag builders
 * raise or lower it as a side effect, so the order in which generate() calls them fixes the
 * indentation of every line. Nothing ever resets the counter, so each export needs a new instance.
 */
package com.garvato.modelio.analyst.impl.ui.XMLProjectExport;

import com.garvato.modelio.api.model.IAnalystModel;
import com.garvato.modelio.api.model.analyst.IEnumeratedPropertyType;
import com.garvato.modelio.api.model.analyst.IProperty;
import com.garvato.modelio.api.model.analyst.IPropertyEnumerationLitteral;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyType;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class XMLExportTemplate {

	/**
	 * Eleven indentation strings, from 0 to 40 spaces in steps of four; entry n is the prefix for
	 * depth n.
	 */
	private final  String[] INDENT_VALUES = { "", 
			"    ",
			"        ",
			"            ",
			"                ",
			"                    ",
			"                        ",
			"                            ",
			"                                ",
			"                                    ",
			"                                        "};

	/**
	 * Current nesting depth, read by the indent helpers; only increase() and decrease() change it
	 * after it starts at 0.
	 */
	private int Val_indent = 0;

	/**
	 * Writes the property sets and the enumerations of the requirement model.
	 */
	public void generate(PrintStream out) {

		// Raised before anything is written, so the root tag already sits one level deep (four
		// spaces). tagPropertySetRootBEGIN then raises the depth to 2 for the property sets.
		increase();
		// Property sets come straight from the session's requirement model, not from the element
		// chosen for export.
		ObList<IPropertySet> propertySets = getRootExportedPropertySet();
		out.append(indentPositive(Val_indent));
		out.append(tagPropertySetRootBEGIN());

		// iterating over PropertySet
		for (IPropertySet propertySet : propertySets) {
			out.append(indentPositive(Val_indent));
			out.append(tagPropertySetBEGIN(propertySet));
			out.append(indentPositive(Val_indent));
			out.append(tagIdentifierInfo(propertySet));
			// This indentation is written even when there is no Description, and then nothing
			// follows it on that line.
			out.append(indentPositive(Val_indent));

			if (hasDescription(propertySet))
				out.append(tagDescriptionBEGIN(propertySet));

			ObList<IProperty> properties = getProperties(propertySet);
			// iterating over properties
			for (IProperty property : properties) {
				out.append(indentPositive(Val_indent));
				// tagPropertyBEGIN raises the depth, and only tagDescriptionBEGIN(IProperty)
				// lowers it again. The depth after a property therefore depends on whether the
				// property has a description. For example, at depth 3, a property with a
				// description ends at depth 3, and one without ends at depth 4.
				out.append(tagPropertyBEGIN(property));
				out.append(indentPositive(Val_indent));
				out.append(tagIdentifierInfo(property));

				if (hasDescription(property)) {
					out.append(indentPositive(Val_indent));
					out.append(tagDescriptionBEGIN(property));
				}

				// indentNegative and indentPositive return the same string for a given depth;
				// neither one changes the depth.
				out.append(indentNegative(Val_indent));
				out.append(tagDescriptionEND());
			}
			//Fermeture de propertySet
			out.append(indentNegative(Val_indent));
			// Closes the PropertySet and undoes the increase made by tagPropertySetBEGIN.
			out.append(tagDescriptionPropertySetEND());

		}

		// Ici j ajoute le block d'enumeration
		List<IEnumeratedPropertyType> allPropertyTypes = new ArrayList<IEnumeratedPropertyType>();
		/* total enumarations */
		allPropertyTypes = getAllPropertyTypes();
		// Ouverture du block d enumeration
		out.append(indentPositive(Val_indent));
		// Opens RootEnumeration and raises the depth again for the Enumeration elements inside it.
		out.append(tagEnumerationRootBEGIN());
		for (IEnumeratedPropertyType Enumerated : allPropertyTypes) {
			out.append(indentPositive(Val_indent));
			// tagEnumerationBEGIN raises the depth, and the decrease() after the literal loop
			// undoes it.
			out.append(tagEnumerationBEGIN(Enumerated));
			out.append(indentPositive(Val_indent));
			out.append(tagEnumerationIdentifier(Enumerated));

			ObList<IPropertyEnumerationLitteral> enumerationslitterals = getAllEnumerationsLitterals(Enumerated);
			for (IPropertyEnumerationLitteral enumerationLitteral : enumerationslitterals) {
				out.append(indentPositive(Val_indent));
				// tagEnumerationLitteralBEGIN raises the depth, and
				// tagEnumerationLitteralIdentifier lowers it right after writing the Info line.
				out.append(tagEnumerationLitteralBEGIN(enumerationLitteral));
				out.append(indentPositive(Val_indent));
				out.append(tagEnumerationLitteralIdentifier(enumerationLitteral));

				// This indentation is written once and prefixes whatever comes next on the line:
				// the Description, the first tagged-value Info, or the closing EnumerationLitteral
				// tag.
				out.append(indentNegative(Val_indent));

				// Description and tagged-value elements are appended with no indentation of their
				// own.
				if (hasDescription(enumerationLitteral)){
					out.append(tagDescriptionBEGIN(enumerationLitteral));
					out.append(tagDescriptionEND());
				}

				// Get All taggedValues
				ObList<ITaggedValue> taggedValue = getAllTaggedValue(enumerationLitteral);
				for (ITaggedValue tag : taggedValue) {
					out.append(taginfo(tag));

				}

				out.append(tagEnumerationlitteralEND());



			}
			// Fermeture du Block
			decrease();
			// The depth is lowered just before this indentation, so the closing tag lines up one
			// level shallower than the literals.
			out.append(indentNegative(Val_indent));
			out.append(tagEnumerationEND());
		}

		// Fermeture du block Enumeration
		decrease();
		out.append(indentNegative(Val_indent));
		out.append(tagEnumerationRootEND());

		// Undoes the increase made inside getAllPropertyTypes; tagRequirementsModelEND then lowers
		// the depth once more.
		decrease();
		out.append(indentNegative(Val_indent));
		// RootPropertySet is closed only here, after the enumeration block, so RootEnumeration
		// ends up nested inside RootPropertySet in the output.
		out.append(tagRequirementsModelEND());

	}

	private CharSequence tagEnumerationRootEND() {
		StringBuilder tagenu = new StringBuilder();
		tagenu.append("</RootEnumeration>");
		tagenu.append(NL);
		return tagenu;
	}


	private CharSequence tagEnumerationLitteralIdentifier(
			IPropertyEnumerationLitteral enumerationLitteral) {
		StringBuilder tagEnumLitteral = new StringBuilder();

		tagEnumLitteral.append("<Info Vendor =\"");
		tagEnumLitteral.append("Modelio\" ");
		tagEnumLitteral.append("Key =\"");
		tagEnumLitteral.append("ID\" ");
		tagEnumLitteral.append("Value =\"");
		tagEnumLitteral.append(enumerationLitteral.getIdentifier());
		tagEnumLitteral.append("\"");
		tagEnumLitteral.append("/>");
		tagEnumLitteral.append(NL);

		// Lowers the depth raised by tagEnumerationLitteralBEGIN, so the lines after this Info
		// element return to the literal's own depth.
		decrease();
		return tagEnumLitteral;
	}

	private CharSequence tagEnumerationIdentifier(
			IEnumeratedPropertyType enumerated) {

		StringBuilder tagEnum = new StringBuilder();

		tagEnum.append("<Info Vendor =\"");
		tagEnum.append("Modelio\" ");
		tagEnum.append("Key =\"");
		tagEnum.append("ID\" ");
		tagEnum.append("Value =\"");
		tagEnum.append(enumerated.getIdentifier());
		tagEnum.append("\"");
		tagEnum.append("/>");
		tagEnum.append(NL);

		return tagEnum;
	}

	private CharSequence tagEnumerationEND() {
		StringBuilder tagenu = new StringBuilder();
		tagenu.append("</Enumeration>");
		tagenu.append(NL);
		return tagenu;
	}

	private CharSequence tagEnumerationlitteralEND() {
		StringBuilder tagenu = new StringBuilder();
		tagenu.append("</EnumerationLitteral>");
		tagenu.append(NL);
		return tagenu;
	}


	private CharSequence tagEnumerationLitteralBEGIN(
			IPropertyEnumerationLitteral enumerationLitteral) {
		StringBuilder tagEnum = new StringBuilder();
		tagEnum.append("<EnumerationLitteral ");
		// Literal, property and property-set IDs get the prefix mod. Enumeration IDs and Info
		// values use the bare identifier, which is appended without escaping.
		tagEnum.append("ID =\"mod");
		tagEnum.append(enumerationLitteral.getIdentifier());
		tagEnum.append("\" ");

		tagEnum.append("Name =\"");
		// Names are passed through RootExportedDictionary.escapeAttribute before they are placed
		// inside the quoted attribute.
		tagEnum.append(RootExportedDictionary.escapeAttribute(enumerationLitteral.getName()));
		tagEnum.append("\" ");
		tagEnum.append(">");
		tagEnum.append(NL);

		increase();
		return tagEnum;

	}

	private ObList<IPropertyEnumerationLitteral> getAllEnumerationsLitterals(
			IEnumeratedPropertyType enumerated) {
		return enumerated.getLitteral();

	}

	private CharSequence tagRequirementsModelEND() {
		StringBuilder tagDescription = new StringBuilder();
		tagDescription.append("</RootPropertySet>");
		tagDescription.append(NL);
		decrease();
		return tagDescription;
	}

	private CharSequence taginfo(ITaggedValue tag) {
		StringBuilder taginf = new StringBuilder();
		taginf.append("<Info Vendor=\"Modelio\" ");
		taginf.append("KEY=\"ID\" ");
		taginf.append("Value=\"");
		taginf.append(("/>"));
		taginf.append(NL);
		return taginf;
	}

	private ObList<ITaggedValue> getAllTaggedValue(
			IPropertyEnumerationLitteral enumerationLitteral) {
		return enumerationLitteral.getTag();

	}

	private CharSequence tagDescriptionBEGIN(
			IPropertyEnumerationLitteral enumerationLitteral) {
		StringBuilder tagDescription = new StringBuilder();
		tagDescription.append("<Description>");
		// Uses only the first descriptor note's content, appended as it is. generate() calls
		// hasDescription first, so at least one note exists.
		tagDescription.append(enumerationLitteral.getDescriptor().get(0).getContent());
		tagDescription.append("</Description>");
		tagDescription.append(NL);
		return tagDescription;

	}

	private boolean hasDescription(
			IPropertyEnumerationLitteral enumerationLitteral) {
		ObList<INote> note = enumerationLitteral.getDescriptor();
		if(note.size() != 0  ){
			return true;
		} else {return false;}

	}

	private CharSequence tagEnumerationBEGIN(IEnumeratedPropertyType enumerated) {
		StringBuilder tagEnum = new StringBuilder();
		tagEnum.append("<Enumeration ");
		tagEnum.append("ID =\"");
		tagEnum.append(enumerated.getIdentifier());
		tagEnum.append("\" ");

		tagEnum.append("Name =\"");
		tagEnum.append(RootExportedDictionary.escapeAttribute(enumerated.getName()));
		tagEnum.append("\" ");
		tagEnum.append(">");
		tagEnum.append(NL);

		increase();
		return tagEnum;
	}

	private CharSequence tagEnumerationRootBEGIN() {
		StringBuilder tagEnumeration = new StringBuilder();
		tagEnumeration.append("<RootEnumeration>");
		tagEnumeration.append(NL);

		increase();
		return tagEnumeration;
	}

	/*
	 *  Get the list of all enumerations
	 */
	private List<IEnumeratedPropertyType> getAllPropertyTypes() {
		// Reads the requirement model of the current modeling session through the platform
		// singleton.
		IAnalystModel reqProject = Modelio.getInstance().getModelingSession().getRequirementModel();
		ObList<IPropertyType> propertyTypes = reqProject.getPropertyTypes();

		List<IEnumeratedPropertyType> enumerated = new ArrayList<IEnumeratedPropertyType>();

		int size = propertyTypes.size();
		for (int i = 0; i < size; i++) {
			IPropertyType prop = propertyTypes.get(i);

			// Keeps only enumerated property types, in the model's order; every other property
			// type is skipped.
			if (prop instanceof IEnumeratedPropertyType) {
				IEnumeratedPropertyType enu = (IEnumeratedPropertyType) prop;			
				enumerated.add(enu);

			}
		}
		// generate() depends on this side effect. The enumeration block is written one level
		// deeper because of it, and generate's third-from-last decrease() undoes it.
		increase();
		return enumerated;
	}

	/**
	 * Platform line separator, added at the end of every tag this class builds.
	 */
	private final static String NL= System.getProperty("line.separator");

	private CharSequence tagDescriptionEND() {
		StringBuilder tagDescription = new StringBuilder();
		tagDescription.append("</Property>");
		tagDescription.append(NL);
		return tagDescription;
	}

	/**
	 * Depths above 10 all map to the last entry (40 spaces). A negative depth would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private CharSequence indentNegative(int valeur) {
		if (valeur < INDENT_VALUES.length) {
			return INDENT_VALUES[valeur];
		} else {
			return INDENT_VALUES[INDENT_VALUES.length - 1];
		}

	}

	private CharSequence tagDescriptionBEGIN(IProperty property) {
		StringBuilder tagDescription = new StringBuilder();
		tagDescription.append("<Description>");
		String description = property.getDescriptor().get(0).getContent();
		// Replaces > first and then <, and each entity gets a trailing space. For example, a<b
		// becomes "a&lt; b", and a quote becomes " &quot; " with spaces on both sides. & is not
		// replaced in property descriptions.
		description = description.replace(">", "&gt; ");
		description = description.replace("<", "&lt; ");
		description = description.replace("\"", " &quot; ");
		tagDescription.append(description);
		tagDescription.append("</Description>");
		tagDescription.append(NL);

		// Balances the increase made by tagPropertyBEGIN; this happens only for properties that
		// have a description.
		decrease();
		return tagDescription;
	}

	private boolean hasDescription(IProperty property) {
		// True when the property has at least one descriptor note; only then may
		// tagDescriptionBEGIN read the note at index 0.
		if (property.getDescriptor().size() > 0){
			return true;			
		} else {return false;}

	}

	private CharSequence tagIdentifierInfo(IProperty property) {

		StringBuilder tagIdentifier = new StringBuilder();
		tagIdentifier.append("<Info Vendor=\"Modelio\" KEY=\"ID\" Value=\"");
		tagIdentifier.append(property.getIdentifier());
		tagIdentifier.append("\"");
		tagIdentifier.append("/>");
		tagIdentifier.append(NL);
		return tagIdentifier;
	}

	private CharSequence tagPropertyBEGIN(IProperty property) {
		StringBuilder tagProperty = new StringBuilder();

		tagProperty.append("<Property ");

		// A property with no type produces just "<Property ", with no attributes, no closing
		// bracket and no line break, yet the depth is still raised below.
		if(property.getType() != null){	
			tagProperty.append("ID =\"mod");
			tagProperty.append(property.getIdentifier());
			tagProperty.append("\" ");
			tagProperty.append("Name =\"");
			tagProperty.append(RootExportedDictionary.escapeAttribute(property.getName()));
			tagProperty.append("\" ");

			String typeName = property.getType().getName();

			String defaultVal = property.getDefaultValue();

			boolean isEditable = property.isEditable();

			String enumeratedId = "";

			if(property.getType() instanceof IEnumeratedPropertyType ){
				tagProperty.append("Type=\"");
				tagProperty.append(RootExportedDictionary.escapeAttribute(typeName));
				tagProperty.append("\" ");
			} else {
				tagProperty.append("Type=\"");
				tagProperty.append("enumeration");
				tagProperty.append("\" ");}

			// The DefaultValue attribute is left out when the default value is the empty string.
			if(!"".equals(defaultVal)){
				tagProperty.append("DefaultValue=\"");
				tagProperty.append(RootExportedDictionary.escapeAttribute(defaultVal));
				tagProperty.append("\" ");
			}
			if(enumeratedId != ""){
				tagProperty.append("EnumerationTypeID=\"");
				tagProperty.append(enumeratedId);
				tagProperty.append("\" ");
			}
			// isEditable is always written, as either true or false.
			if(isEditable){
				tagProperty.append("isEditable=\"");
				tagProperty.append("true");
				tagProperty.append("\"");

			}else {
				tagProperty.append("isEditable=\"");
				tagProperty.append("false");
				tagProperty.append("\"");
			}

			tagProperty.append(">");
			tagProperty.append(NL);

		} else { tagProperty.append("");}


		// Every call raises the depth, typed or not, and generate() relies on this when lowering
		// it for properties with a description.
		increase();
		return tagProperty;
	}

	private ObList<IProperty> getProperties(IPropertySet propertySet) {
		// A property set's properties are the elements it owns, in the order the model returns
		// them.
		return propertySet.getOwned();
	}

	private CharSequence tagDescriptionBEGIN(IPropertySet propertySet) {
		StringBuilder tagDescription = new StringBuilder();
		tagDescription.append("<Description>");
		String description = propertySet.getDescriptor().get(0).getContent();
		// Only & is replaced here, with a space on each side. For example, "A&B" becomes "A &amp;
		// B".
		description = description.replace("&", " &amp; ");
		tagDescription.append(description);
		tagDescription.append("</Description>");
		tagDescription.append(NL);
		return tagDescription;
	}

	private boolean hasDescription(IPropertySet propertySet) {
		if(propertySet.getDescriptor().size() > 0){
			return true;
		} else {return false;}

	}

	private CharSequence tagIdentifierInfo(IPropertySet propertySet) {
		StringBuilder tagIdentifier = new StringBuilder();
		tagIdentifier.append("<Info Vendor=\"Modelio\" KEY=\"ID\" Value=\"");
		tagIdentifier.append(propertySet.getIdentifier());
		tagIdentifier.append("\"");
		tagIdentifier.append("/>");
		tagIdentifier.append(NL);

		return tagIdentifier;
	}

	/**
	 * Opens a PropertySet and raises the depth for its Info, Description and Property children;
	 * tagDescriptionPropertySetEND undoes it.
	 */
	private CharSequence tagPropertySetBEGIN(IPropertySet propertySet) {
		StringBuilder property = new StringBuilder();
		property.append("<PropertySet ");
		property.append("ID = \"mod");
		property.append(propertySet.getIdentifier());
		property.append("\" ");
		property.append("Name =\"");
		property.append(RootExportedDictionary.escapeAttribute(propertySet.getName()));
		property.append("\"");
		property.append(">");
		property.append(NL);
		increase();
		return property;
	}

	private CharSequence indentPositive(int valeur) {
		if (valeur < INDENT_VALUES.length) {
			return INDENT_VALUES[valeur];
		} else {
			return INDENT_VALUES[INDENT_VALUES.length - 1];
		}

	}

	/**
	 * Opens the outermost element of this section and raises the depth for the PropertySet
	 * elements.
	 */
	private CharSequence tagPropertySetRootBEGIN() {
		StringBuilder propertyset = new StringBuilder();
		propertyset.append("<RootPropertySet>");
		propertyset.append(NL);

		increase();
		return propertyset;
	}

	private ObList<IPropertySet> getRootExportedPropertySet() {
		return Modelio.getInstance().getModelingSession().getRequirementModel().getPropertySets();

	}

	private void increase() {
		Val_indent++;
	}

	private void decrease() {
		Val_indent--;
	}
	/**
	 * Closes a PropertySet and lowers the depth raised by tagPropertySetBEGIN.
	 */
	private CharSequence tagDescriptionPropertySetEND() {
		StringBuilder tagDescription = new StringBuilder();
		tagDescription.append("</PropertySet>");
		tagDescription.append(NL);
		decrease();
		return tagDescription;
	}

}
