/*
 * Backs the property page for a UML Package. update prunes tags that no longer apply and then
 * fills one table row per name from getProperties, while changeProperty writes one edited row
 * inside a modeling transaction. The CsPackage stereotype gates every row after the first, and
 * CsNoCode hides the naming, directory and namespace options. Names and directories are stored as
 * string tags; the remaining options are boolean tags.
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

/**
 * Specific property model Package.
 */
public class PackagePropertyModel extends PropertyModel implements IPropertyModel {
	/**
	 * Package that every method reads and edits. It is qualified in full so it is not confused
	 * with java.lang.Package.
	 */
	private org.modelio.metamodel.uml.statik.Package selectedPackage = null;

	/**
	 * Constructor
	 * @param module
	 * 		A valid module.
	 * @param element
	 * 		A Package.
	 */
	public PackagePropertyModel(final IModule module, final org.modelio.metamodel.uml.statik.Package element) {
		super(module);
		this.selectedPackage = element;
	}

	@Override
	public void changeProperty(int row, String value) {
		final String property = this.getProperty(row);
		IModelingSession session = CsDesignerModule.getInstance().getModuleContext().getModelingSession();

		try (ITransaction transaction = session.createTransaction(I18nMessageService.getString("Info.Session.ChangeProperties"))
				) {
			// Stays false unless a helper reports a change, so unknown property names roll back.
			boolean result = false;

			// Toggles the stereotype itself. Unticking it makes the next update show only this row
			// and delete CsNoCode.
			if (property.contentEquals("CsPackage")) {
				result = changeStereotype(this.selectedPackage, "CsDesigner", property,
						Boolean.parseBoolean(value));
			} else if (property.contentEquals("CsRoot")
					|| property.contentEquals("CsExtern")) {
				// Boolean flags: only "true", in any letter case, sets the tag; any other text
				// clears it.
				result = changePropertyBooleanTaggedValue(this.selectedPackage, "CsDesigner", property,
						Boolean.parseBoolean(value));
			} else if (property.contentEquals("CsNoCode")) {
				result = changePropertyBooleanTaggedValue(this.selectedPackage, "CsDesigner", property,
						Boolean.parseBoolean(value));
			} else if (property.contentEquals("CsNoNamespace")) {
				result = changePropertyBooleanTaggedValue(this.selectedPackage, "CsDesigner", property,
						Boolean.parseBoolean(value));
			} else if (property.contentEquals("CsName")) {
				// String tags take the typed text as given.
				result = changePropertyStringTaggedValue(this.selectedPackage, "CsDesigner",
						"CsName", value);
			} else if (property.contentEquals("CsTargetDirectory")) {
				result = changePropertyStringTaggedValue(this.selectedPackage, "CsDesigner",
						"CsTargetDirectory", value);
			} else if (property.contentEquals("CsNoDirectory")) {
				result = changePropertyBooleanTaggedValue(this.selectedPackage, "CsDesigner", property,
						Boolean.parseBoolean(value));
			} else if (property.contentEquals("CsDirectoryName")) {
				result = changePropertyStringTaggedValue(this.selectedPackage, "CsDesigner",
						"CsDirectoryName", value);
			}
			// Commits only on a reported change. An exception skips both calls and is logged, and
			// the transaction is still closed.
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

		properties.add("CsPackage");
		// For example, a stereotyped package without CsNoCode yields seven rows: CsPackage,
		// CsNoCode, CsName, CsDirectoryName, CsNoDirectory, CsNoNamespace and CsRoot.
		if (this.selectedPackage.isStereotyped("CsDesigner", "CsPackage")) {
			properties.add("CsNoCode");
			if (!ModelUtils.hasProperty(this.selectedPackage, "CsNoCode")) {
				properties.add("CsName");
				properties.add("CsDirectoryName");
				properties.add("CsNoDirectory");
				properties.add("CsNoNamespace");
				properties.add("CsRoot");
			}
		}

		return properties;
	}

	@Override
	public void update(IModulePropertyTable table) {

		// Pruning first keeps the rows consistent with the tags that survive.
		this.cleanProperties();
		final List<String> properties = this.getProperties();

		for (String property : properties) {
			if (property.contentEquals("CsNoCode")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.NoCode"),
						ModelUtils.hasProperty(this.selectedPackage, "CsNoCode"));
			} else if (property.contentEquals("CsPackage")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Automation"),
						this.selectedPackage.isStereotyped("CsDesigner", "CsPackage"));
			} else if (property.contentEquals("CsRoot")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Root"),
						ModelUtils.hasProperty(this.selectedPackage, "CsRoot"));
			} else if (property.contentEquals("CsNoNamespace")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.NoNamespace"),
						ModelUtils.hasProperty(this.selectedPackage, "CsNoNamespace"));
			} else if (property.contentEquals("CsName")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Name"),
						ModelUtils.getProperty(this.selectedPackage, "CsName"));
			} else if (property.contentEquals("CsNoDirectory")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.NoDirectory"),
						ModelUtils.hasProperty(this.selectedPackage, "CsNoDirectory"));
			} else if (property.contentEquals("CsDirectoryName")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.DirectoryName"),
						ModelUtils.getProperty(this.selectedPackage, "CsDirectoryName"));
			} else if (property.contentEquals("CsExtern")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Extern"),
						ModelUtils.hasProperty(this.selectedPackage, "CsExtern"));
			} else if (property.contentEquals("CsTargetDirectory")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.TargetDirectory"),
						ModelUtils.getProperty(this.selectedPackage, "CsTargetDirectory"));
			}
		}
	}

	private void cleanProperties() {
		ModelUtils.cleanTaggedValueUnderStereotype(this.getModule().getModuleContext().getModelingSession(),
				this.selectedPackage);

		final List<String> toDelete = new ArrayList<>();

		// CsPackage is listed for deletion on every call, whatever the stereotype state.
		toDelete.add("CsPackage");
		if (!this.selectedPackage.isStereotyped("CsDesigner", "CsPackage")) {
			toDelete.add("CsNoCode");
		}

		// While CsNoCode is set, each naming, directory and namespace tag is removed, including
		// CsExtern and CsTargetDirectory, which getProperties does not list.
		if (ModelUtils.hasProperty(this.selectedPackage, "CsNoCode")) {
			toDelete.add("CsName");
			toDelete.add("CsDirectoryName");
			toDelete.add("CsNoDirectory");
			toDelete.add("CsNoNamespace");
			toDelete.add("CsRoot");
			toDelete.add("CsExtern");
			toDelete.add("CsTargetDirectory");
		}
		ModelUtils.deleteTaggedValues(this.getModule().getModuleContext().getModelingSession(), this.selectedPackage,
				toDelete);
	}

}
