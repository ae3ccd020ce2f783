package com.garvato.modelio.patterndesigner.exporter.templatefile;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Formats the string values written between the quotes of a generated line, and collects the
 * parameters of the pattern. A parameter is an element stereotyped "PatternParameter": its name
 * is not copied but read, when the template is applied, from the "parameters" map under the
 * parameter name (tag PatternParameter.Name, else the element's name). The parameters met are
 * kept with their label (tag PatternParameter.Label, else the parameter name) for the template
 * descriptor.
 */
public class ParametreManager {

	public static final String PARAMETER_STEREOTYPE = "PatternParameter";

	public static final String NAME_TAG = "PatternParameter.Name";

	public static final String LABEL_TAG = "PatternParameter.Label";

	private Map<String, IModelElement> parameters = new LinkedHashMap<String, IModelElement>();

	/**
	 * @param value a string property of the element, null for none
	 * @param element the element the property belongs to
	 * @return the value with its double quotes escaped, or, for the name of a pattern parameter,
	 * the expression reading the parameter's value
	 */
	public String parameterFormater(String value, IElement element) {
		if (value == null) {
			return "";
		}
		if (element instanceof IModelElement && ((IModelElement) element).isStereotyped(PARAMETER_STEREOTYPE)
				&& value.equals(((IModelElement) element).getName())) {
			String name = getParameterName((IModelElement) element);
			this.parameters.put(name, (IModelElement) element);
			return "\" + parameters.get(\"" + name.replace("\"", "\\\"") + "\") + \"";
		}
		return value.replace("\"", "\\\"");
	}

	/**
	 * @return the parameter name of an element stereotyped PatternParameter
	 */
	public static String getParameterName(IModelElement element) {
		String name = element.getTagValue(NAME_TAG);
		return name != null && !name.isEmpty() ? name : element.getName();
	}

	/**
	 * @return the label shown for a parameter when the pattern is applied
	 */
	public static String getParameterLabel(IModelElement element) {
		String label = element.getTagValue(LABEL_TAG);
		return label != null && !label.isEmpty() ? label : getParameterName(element);
	}

	/**
	 * @return the parameters met so far, by parameter name
	 */
	public Map<String, IModelElement> getParameters() {
		return this.parameters;
	}
}
