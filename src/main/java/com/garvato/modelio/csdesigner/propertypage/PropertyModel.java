package com.garvato.modelio.csdesigner.propertypage;

import com.garvato.modelio.csdesigner.utils.ModelUtils;

import java.util.ArrayList;

import org.modelio.api.module.IModule;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Feature;
import org.modelio.metamodel.uml.statik.VisibilityMode;

/**
 * What the property models share: the module, the row names and choices, and the edits of
 * tags, stereotypes and visibilities. The change methods say whether the model was changed.
 */
public abstract class PropertyModel implements IPropertyModel {

	/** The row (and tag) of the collection of a multiple end. */
	protected static final String Collection = "Collection";

	/** The row (and tag) of the key type of a multiple end. */
	protected static final String Key = "Key";

	/** The visibilities a feature can be given. */
	protected static final String[] visibility = { "Public", "Protected", "Private", "Internal", "ProtectedInternal",
			"Default" };

	/** The collections a multiple end can be generated as ("" for an array). */
	protected static final String[] collections = { "", "ArrayList", "Hashtable", "SortedList", "Queue", "Stack",
			"List", "Dictionary", "SortedDictionary", "LinkedList", "HashSet" };

	/** The key types of a dictionary end. */
	protected static final String[] type = { "", "string", "int", "long", "short", "byte", "char", "bool", "double",
			"float", "decimal", "object" };

	private final IModule module;

	public PropertyModel(IModule module) {
		this.module = module;
	}

	public IModule getModule() {
		return this.module;
	}

	/**
	 * The name of the row (row 1 is the first property).
	 */
	public String getProperty(int row) {
		return getProperties().get(row - 1);
	}

	protected boolean changePropertyBooleanTaggedValue(ModelElement element, String moduleName, String tagName,
			boolean value) {
		try {
			ModelUtils.setProperty(this.module.getModuleContext().getModelingSession(), element, moduleName, tagName,
					value);
			return true;
		} catch (ExtensionNotFoundException e) {
			this.module.getModuleContext().getLogService().error(e);
			return false;
		}
	}

	/**
	 * An empty value removes the tag.
	 */
	protected boolean changePropertyStringTaggedValue(ModelElement element, String moduleName, String tagName,
			String value) {
		try {
			if (value == null || value.isEmpty()) {
				ModelUtils.removeProperty(element, moduleName, tagName);
			} else {
				ModelUtils.setProperty(this.module.getModuleContext().getModelingSession(), element, moduleName,
						tagName, value);
			}
			return true;
		} catch (ExtensionNotFoundException e) {
			this.module.getModuleContext().getLogService().error(e);
			return false;
		}
	}

	/**
	 * Adds the stereotype of the module (true) or removes it (false).
	 */
	protected boolean changeStereotype(ModelElement element, String moduleName, String stereotypeName, boolean value) {
		boolean has = element.isStereotyped(moduleName, stereotypeName);
		if (value && !has) {
			try {
				element.addStereotype(moduleName, stereotypeName);
			} catch (ExtensionNotFoundException e) {
				this.module.getModuleContext().getLogService().error(e);
				return false;
			}
		} else if (!value && has) {
			for (Stereotype s : new ArrayList<>(element.getExtension())) {
				if (stereotypeName.equals(s.getName())) {
					element.getExtension().remove(s);
				}
			}
		}
		return true;
	}

	/**
	 * A CsVisibility tag wins over the UML mode: "internal" reads as Internal, any other value as
	 * ProtectedInternal. An unmapped mode gives "".
	 */
	protected String getVisibility(Feature element) {
		if (ModelUtils.hasProperty(element, "CsVisibility")) {
			return ModelUtils.getProperty(element, "CsVisibility").equals("internal") ? "Internal" : "ProtectedInternal";
		}
		VisibilityMode mode = element.getVisibility();
		if (mode == VisibilityMode.PUBLIC) {
			return "Public";
		} else if (mode == VisibilityMode.PRIVATE) {
			return "Private";
		} else if (mode == VisibilityMode.PROTECTED) {
			return "Protected";
		} else if (mode == VisibilityMode.VISIBILITYUNDEFINED) {
			return "Default";
		}
		return "";
	}

	/**
	 * The UML visibilities set the mode and drop the CsVisibility tag; Internal and
	 * ProtectedInternal are kept as the tag only. An unknown value changes nothing.
	 */
	protected void setVisibility(Feature element, String value) {
		VisibilityMode mode = null;
		if (value.equals("Public")) {
			mode = VisibilityMode.PUBLIC;
		} else if (value.equals("Private")) {
			mode = VisibilityMode.PRIVATE;
		} else if (value.equals("Protected")) {
			mode = VisibilityMode.PROTECTED;
		} else if (value.equals("Default")) {
			mode = VisibilityMode.VISIBILITYUNDEFINED;
		} else if (value.equals("Internal")) {
			changePropertyStringTaggedValue(element, "CsDesigner", "CsVisibility", "internal");
		} else if (value.equals("ProtectedInternal")) {
			changePropertyStringTaggedValue(element, "CsDesigner", "CsVisibility", "protected internal");
		}
		if (mode != null) {
			element.setVisibility(mode);
			ModelUtils.removeProperty(element, "CsDesigner", "CsVisibility");
		}
	}

	protected String getCollection(AssociationEnd end) {
		return ModelUtils.getProperty(end, Collection);
	}

	protected void setCollection(AssociationEnd end, String value) {
		changePropertyStringTaggedValue(end, "CsDesigner", Collection, value);
	}

	protected String getKey(AssociationEnd end) {
		return ModelUtils.getProperty(end, Key);
	}

	protected void setKey(AssociationEnd end, String value) {
		changePropertyStringTaggedValue(end, "CsDesigner", Key, value);
	}

	/**
	 * The element type of the collection of the end.
	 */
	protected void setCollectionType(AssociationEnd end, String value) {
		changePropertyStringTaggedValue(end, "CsDesigner", "Type", value);
	}
}
