/*
 * Backs the property page for a UML Interface. update first deletes tagged values that no longer
 * apply, then asks getProperties which rows to show and fills the table with each row's current
 * value. changeProperty maps an edited row back to a property name and writes it inside one
 * modeling transaction. The CsInterface stereotype gates every row after the first, and the
 * CsNoCode tag hides the code-generation rows, so showing rows and cleaning tags follow the same
 * two conditions. Visibility is split between the element's VisibilityMode and a CsVisibility tag:
 * setVisibility keeps the two consistent and getVisibility reads them back.
 */
package com.garvato.modelio.csdesigner.propertypage;

import com.garvato.modelio.csdesigner.i18n.I18nMessageService;
import com.garvato.modelio.csdesigner.impl.CsDesignerModule;
import com.garvato.modelio.csdesigner.utils.ModelUtils;

import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.propertiesPage.IModulePropertyTable;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.VisibilityMode;

/**
 * Specific property model Interface.
 */
public class InterfacePropertyModel extends PropertyModel implements IPropertyModel {

	/**
	 * Interface that every method reads and edits, set once by the constructor.
	 */
	private Interface selectedInterface = null;

	/**
	 * Constructor
	 * @param module
	 * 		A valid module.
	 * @param element
	 * 		An Interface.
	 */
	public InterfacePropertyModel(final IModule module, final Interface element) {
		super(module);
		this.selectedInterface = element;
	}

	@Override
	public void changeProperty(int row, String value) {
		// The inherited getProperty turns the table's row index into the property name that the
		// branches below compare against.
		final String property = this.getProperty(row);
		IModelingSession session = CsDesignerModule.getInstance().getModuleContext().getModelingSession();
		try (ITransaction transaction = session
				.createTransaction(I18nMessageService.getString("Info.Session.ChangeProperties"))) {

			// Stays false for any property name not matched below, so such an edit is rolled back
			// instead of committed.
			boolean result = false;

			if (property.contentEquals("CsNoCode") || property.contentEquals("CsPartial")
					|| property.contentEquals("CsNew")) {
				// Boolean.parseBoolean gives true only for "true" in any letter case; any other
				// text, null included, turns the flag off.
				result = changePropertyBooleanTaggedValue(this.selectedInterface, "CsDesigner",
						property, Boolean.parseBoolean(value));
			} else if (property.contentEquals("CsInterface")) {
				result = changeStereotype(this.selectedInterface, "CsDesigner", property,
						Boolean.parseBoolean(value));
			} else if (property.contentEquals("CsNoInvariant")) {
				result = changePropertyBooleanTaggedValue(this.selectedInterface, "CsDesigner",
						property, Boolean.parseBoolean(value));
			} else if (property.contentEquals("CsExtends")) {
				result = changePropertyStringTaggedValue(this.selectedInterface, "CsDesigner", property,
						value);
			} else if (property.contentEquals("CsVisibility")) {
				// setVisibility logs its own failures and returns nothing, so this branch always
				// commits whatever it managed to change.
				setVisibility(this.selectedInterface, value);
				result = true;
			} else if (property.contentEquals("CsName")) {
				result = changePropertyStringTaggedValue(this.selectedInterface, "CsDesigner", property,
						value);
			}

			// Commits only when a helper reported a change; otherwise rollback discards the open
			// transaction. An exception skips both, is logged below, and try-with-resources still
			// closes the transaction.
			if (result) {
				transaction.commit();
			} else {
				transaction.rollback();
			}
		} catch (Exception e) {
			CsDesignerModule.getInstance().getModuleContext().getLogService().error(e);
		}

	}

	@Override
	public List<String> getProperties() {
		final List<String> properties = new ArrayList<>();

		properties.add("CsInterface");
		// Without the CsInterface stereotype, only that one checkbox is offered. With it, CsNoCode
		// appears, and the code-generation rows follow only while CsNoCode is absent.
		if (this.selectedInterface.isStereotyped("CsDesigner", "CsInterface")) {
			properties.add("CsNoCode");
			if (!ModelUtils.hasProperty(this.selectedInterface, "CsNoCode")) {
				properties.add("CsName");
				properties.add("CsVisibility");
				properties.add("CsNew");
				properties.add("CsPartial");
				properties.add("CsNoInvariant");
			}
		}

		return properties;
	}

	@Override
	public void update(IModulePropertyTable table) {

		// Pruning runs first, so the hasProperty checks in getProperties and below see only the
		// tags that survive the deletion.
		this.cleanProperties();
		final List<String> properties = this.getProperties();

		for (String property : properties) {
			if (property.contentEquals("CsNoCode")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.NoCode"),
						ModelUtils.hasProperty(this.selectedInterface, "CsNoCode"));
			} else if (property.contentEquals("CsInterface")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Automation"),
						this.selectedInterface.isStereotyped("CsDesigner",
								"CsInterface"));
			} else if (property.contentEquals("CsExtends")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Extends"),
						ModelUtils.getProperty(this.selectedInterface, "CsExtends"));
			} else if (property.contentEquals("CsNoInvariant")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.NoInvariant"),
						ModelUtils.hasProperty(this.selectedInterface, "CsNoInvariant"));
			} else if (property.contentEquals("CsNew")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.New"),
						ModelUtils.hasProperty(this.selectedInterface, "CsNew"));
			} else if (property.contentEquals("CsPartial")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Partial"),
						ModelUtils.hasProperty(this.selectedInterface, "CsPartial"));
			} else if (property.contentEquals("CsVisibility")) {
				// An interface owned directly by a package is offered only Public, Internal or
				// Default; one nested anywhere else gets the full inherited visibility list.
				if (this.selectedInterface.getOwner() instanceof org.modelio.metamodel.uml.statik.Package) {
					String[] classVisibility = { "Public", "Internal", "Default" };
					table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Visibility"),
							this.getVisibility(this.selectedInterface), classVisibility);
				} else {
					table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Visibility"),
							this.getVisibility(this.selectedInterface), visibility);
				}
			} else if (property.contentEquals("CsName")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Name"),
						ModelUtils.getProperty(this.selectedInterface, "CsName"));
			}
		}
	}

	/**
	 * Public, Private, Protected and Default set the UML VisibilityMode and drop the CsVisibility
	 * tag. Internal and ProtectedInternal only write that tag and leave VisibilityMode as it was.
	 * Any other value changes nothing.
	 */
	private void setVisibility(final Interface element, String value) {
		if (value.equals("Public")) {
			element.setVisibility(VisibilityMode.PUBLIC);
			ModelUtils.removeProperty(element, "CsDesigner", "CsVisibility");
		} else if (value.equals("Private")) {
			element.setVisibility(VisibilityMode.PRIVATE);
			ModelUtils.removeProperty(element, "CsDesigner", "CsVisibility");
		} else if (value.equals("Protected")) {
			element.setVisibility(VisibilityMode.PROTECTED);
			ModelUtils.removeProperty(element, "CsDesigner", "CsVisibility");
		} else if (value.equals("Default")) {
			element.setVisibility(VisibilityMode.VISIBILITYUNDEFINED);
			ModelUtils.removeProperty(element, "CsDesigner", "CsVisibility");
		} else if (value.equals("Internal")) {
			try {
				ModelUtils.setProperty(this.getModule().getModuleContext().getModelingSession(), element,
						"CsDesigner", "CsVisibility", "internal");
			} catch (Exception e) {
				CsDesignerModule.getInstance().getModuleContext().getLogService().error(e);
			}
		} else if (value.equals("ProtectedInternal")) {
			try {
				ModelUtils.setProperty(this.getModule().getModuleContext().getModelingSession(), element,
						"CsDesigner", "CsVisibility", "protected internal");
			} catch (Exception e) {
				CsDesignerModule.getInstance().getModuleContext().getLogService().error(e);
			}
		}

	}

	/**
	 * The CsVisibility tag takes precedence over VisibilityMode. A tag of "internal" reads as
	 * Internal and any other tag text as ProtectedInternal, so "protected internal" written by
	 * setVisibility comes back as ProtectedInternal. With no tag, VisibilityMode maps to the table
	 * labels, and an unmapped mode yields an empty string.
	 */
	private String getVisibility(final Interface element) {
		if (ModelUtils.hasProperty(element, "CsVisibility")) {
			String vis = ModelUtils.getProperty(element, "CsVisibility");
			if (vis.equals("internal")) {
				return "Internal";
			} else {
				return "ProtectedInternal";
			}

		} else {
			if (element.getVisibility() == VisibilityMode.PUBLIC) {
				return "Public";
			} else if (element.getVisibility() == VisibilityMode.PRIVATE) {
				return "Private";
			} else if (element.getVisibility() == VisibilityMode.PROTECTED) {
				return "Protected";
			} else if (element.getVisibility() == VisibilityMode.PROTECTED) {
				return "Protected";
			} else if (element.getVisibility() == VisibilityMode.VISIBILITYUNDEFINED) {
				return "Default";
			} else {
				return "";
			}
		}
	}

	/**
	 * Deletes CsNoCode once the stereotype is gone. While CsNoCode is set, it also deletes every
	 * tag that only matters for generated code, so hidden rows leave no values behind.
	 */
	private void cleanProperties() {
		ModelUtils.cleanTaggedValueUnderStereotype(this.getModule().getModuleContext().getModelingSession(),
				this.selectedInterface);

		final List<String> toDelete = new ArrayList<>();
		if (!this.selectedInterface.isStereotyped("CsDesigner", "CsInterface")) {
			toDelete.add("CsNoCode");
		}

		if (ModelUtils.hasProperty(this.selectedInterface, "CsNoCode")) {
			toDelete.add("CsName");
			toDelete.add("CsExtends");
			toDelete.add("CsNew");
			toDelete.add("CsNoInvariant");
			toDelete.add("CsPartial");
			toDelete.add("CsUse");
			toDelete.add("CsVisibility");
		}
		ModelUtils.deleteTaggedValues(this.getModule().getModuleContext().getModelingSession(), this.selectedInterface,
				toDelete);
	}

}
