/*
 * Backs the property page for a UML Operation in the same pattern as the other models here. update
 * deletes tags that no longer apply, then shows a row for each name getProperties returns, and
 * changeProperty writes one edited row inside its own modeling transaction. No stereotype gates
 * the rows here: CsDelegate and CsNoCode are always offered, and the remaining code-generation
 * flags appear only while CsNoCode is absent.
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
import org.modelio.metamodel.uml.statik.Operation;

/**
 * Specific property model Operation.
 */
public class OperationPropertyModel extends PropertyModel implements IPropertyModel {

	/**
	 * Operation element .
	 */
	private Operation selectedOperation = null;

	/**
	 * Constructor
	 * @param module
	 * 		A valid module.
	 * @param element
	 * 		An Operation.
	 */
	public OperationPropertyModel(final IModule module, final Operation element) {
		super(module);
		this.selectedOperation = element;
	}

	@Override
	public void changeProperty(int row, String value) {
		final String property = this.getProperty(row);
		IModelingSession session = CsDesignerModule.getInstance().getModuleContext().getModelingSession();
		try (ITransaction transaction = session
				.createTransaction(I18nMessageService.getString("Info.Session.ChangeProperties"))) {
			// Any property name not handled below leaves this false, and the edit is rolled back.
			boolean result = false;

			// All of these are on/off tags. Boolean.parseBoolean treats only "true", ignoring
			// case, as set; any other text clears the tag.
			if (property.contentEquals("CsNoCode")
					|| property.contentEquals("CsExtern")
					|| property.contentEquals("CsPartial")
					|| property.contentEquals("UseParentPrePostConditions")
					|| property.contentEquals("CsNotWebMethod")
					|| property.contentEquals("CsNew")
					|| property.contentEquals("CsNoInitValue")
					|| property.contentEquals("CsOverride")
					|| property.contentEquals("CsUnsafe")
					|| property.contentEquals("CsVirtual")) {
				result = changePropertyBooleanTaggedValue(this.selectedOperation, "CsDesigner",
						property, Boolean.parseBoolean(value));
			} else if (property.contentEquals("CsName")) {
				result = changePropertyStringTaggedValue(this.selectedOperation, "CsDesigner", property,
						value);
			} else if (property.contentEquals("CsVisibility")) {
				// A visibility edit reports no result, so this branch commits whatever the call
				// changed.
				this.setVisibility(this.selectedOperation, value);
				result = true;
			} else if (property.contentEquals("CsDelegate")) {
				// Toggles the CsDelegate stereotype itself rather than a tagged value; the table
				// row reads it back with isStereotyped.
				result = changeStereotype(this.selectedOperation, "CsDesigner", "CsDelegate",
						Boolean.parseBoolean(value));
			}
			// Commits only on a reported change. An exception skips both calls and is logged, and
			// try-with-resources still closes the transaction.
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

		properties.add("CsDelegate");
		properties.add("CsNoCode");
		// CsNoCode hides the code-generation rows. For example, once No code is ticked, the page
		// shrinks to just the Delegate and No code rows.
		if (!ModelUtils.hasProperty(this.selectedOperation, "CsNoCode")) {
			properties.add("CsName");
			properties.add("CsVisibility");
			properties.add("CsNew");
			properties.add("CsOverride");
			properties.add("CsPartial");
			properties.add("CsUnsafe");
			properties.add("CsVirtual");
		}

		return properties;
	}

	@Override
	public void update(IModulePropertyTable table) {

		// Cleaning runs before getProperties, so rows are chosen from the pruned tags.
		this.cleanProperties();
		final List<String> properties = this.getProperties();

		for (String property : properties) {
			if (property.contentEquals("CsNoCode")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.NoCode"),
						ModelUtils.hasProperty(this.selectedOperation, "CsNoCode"));
			} else if (property.contentEquals("CsExtern")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Extern"),
						ModelUtils.hasProperty(this.selectedOperation, "CsExtern"));
			} else if (property.contentEquals("CsPartial")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Partial"),
						ModelUtils.hasProperty(this.selectedOperation, "CsPartial"));
			} else if (property.contentEquals("UseParentPrePostConditions")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.UseParentPrePostCondition"),
						ModelUtils.hasProperty(this.selectedOperation, "UseParentPrePostConditions"));
			} else if (property.contentEquals("CsName")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Name"),
						ModelUtils.getProperty(this.selectedOperation, "CsName"));
			} else if (property.contentEquals("CsNotWebMethod")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.NotWebMethod"),
						ModelUtils.hasProperty(this.selectedOperation, "CsNotWebMethod"));
			} else if (property.contentEquals("CsNew")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.New"),
						ModelUtils.hasProperty(this.selectedOperation, "CsNew"));
			} else if (property.contentEquals("CsNoInitValue")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.NoInitValue"),
						ModelUtils.hasProperty(this.selectedOperation, "CsNoInitValue"));
			} else if (property.contentEquals("CsOverride")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Override"),
						ModelUtils.hasProperty(this.selectedOperation, "CsOverride"));
			} else if (property.contentEquals("CsUnsafe")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Unsafe"),
						ModelUtils.hasProperty(this.selectedOperation, "CsUnsafe"));
			} else if (property.contentEquals("CsVirtual")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Virtual"),
						ModelUtils.hasProperty(this.selectedOperation, "CsVirtual"));
			} else if (property.contentEquals("CsVisibility")) {
				// Uses the inherited getVisibility and the full inherited visibility list, with no
				// restriction based on the owner.
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Visibility"),
						this.getVisibility(this.selectedOperation), visibility);
			} else if (property.contentEquals("CsDelegate")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Delegate"),
						this.selectedOperation.isStereotyped("CsDesigner", "CsDelegate"));
			}
		}
	}

	private void cleanProperties() {
		ModelUtils.cleanTaggedValueUnderStereotype(this.getModule().getModuleContext().getModelingSession(),
				this.selectedOperation);

		final List<String> toDelete = new ArrayList<>();
		// Getter and setter visibility tags are kept only on operations that carry the CsProperty
		// stereotype.
		if (!this.selectedOperation.isStereotyped("CsDesigner", "CsProperty")) {
			toDelete.add("CsPropertyVisibilityGet");
			toDelete.add("CsPropertyVisibilitySet");
		}

		// With CsNoCode set, all code-generation tags are dropped, including ones this page never
		// shows, so no leftover values remain once the rows are hidden.
		if (ModelUtils.hasProperty(this.selectedOperation,
				"CsNoCode")) {
			toDelete.add("CsName");
			toDelete.add("CsInternal");
			toDelete.add("CsNew");
			toDelete.add("CsNoInitValue");
			toDelete.add("CsOverride");
			toDelete.add("CsSealed");
			toDelete.add("CsUnsafe");
			toDelete.add("CsVirtual");
			toDelete.add("CsVisibility");
			toDelete.add("Collection");
			toDelete.add("CsExtensionMethod");
			toDelete.add("CsExtern");
			toDelete.add("CsNoInvariant");
			toDelete.add("CsNotWebMethod");
			toDelete.add("CsPartial");
			toDelete.add("CsThrowException");
		}
		ModelUtils.deleteTaggedValues(this.getModule().getModuleContext().getModelingSession(), this.selectedOperation,
				toDelete);
	}
}
