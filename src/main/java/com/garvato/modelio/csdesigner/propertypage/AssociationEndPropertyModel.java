/*
 * Drives the CsDesigner property table for an association end, mapping C# generation options onto
 * tagged values and one stereotype. update prunes stale tags, then asks getProperties which
 * options fit the end's stereotype, owner, access kind and multiplicity. It adds one row per name
 * in that order, with a localized label and the current value. changeProperty turns an edited row
 * back into its property name and writes the value inside a modeling transaction. It dispatches on
 * the name to boolean tags, string tags, dedicated setters or the CsProperty stereotype toggle.
 * Collection, Key and the choice lists used for combo rows are inherited members.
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
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.KindOfAccess;

public class AssociationEndPropertyModel extends PropertyModel implements IPropertyModel {
	/**
	 * The association end being shown and edited. It is set once in the constructor and read or
	 * written by every method.
	 */
	private AssociationEnd association = null;

	public AssociationEndPropertyModel(IModule module, AssociationEnd association) {
		super(module);
		this.association = association;
	}

	@Override
	public void changeProperty(int row, String value) {
		// The inherited getProperty turns the row index into a property name, and the branches
		// below dispatch on that name.
		String property = getProperty(row);
		// The session is taken from the module singleton, not from the module passed to the
		// constructor.
		IModelingSession session = CsDesignerModule.getInstance().getModuleContext().getModelingSession();
		// try-with-resources closes the transaction on every path, including after the commit or
		// rollback below and when a helper throws.
		try (ITransaction transaction = session
				.createTransaction(I18nMessageService.getString("Info.Session.ChangeProperties"))) {
			boolean result = false;
			// These options are flags, parsed with Boolean.parseBoolean. Any text other than a
			// case-insensitive "true", null included, turns the flag off.
			if (property.contentEquals("CsNoCode") || property.contentEquals("CsNew")
					|| property.contentEquals("CsNoInitValue") || property.contentEquals("CsOverride")
					|| property.contentEquals("CsSealed") || property.contentEquals("CsUnsafe")
					|| property.contentEquals("CsVirtual") || property.contentEquals("CsVolatile")
					|| property.contentEquals("CsFullName") || property.contentEquals("CsConst")
					|| property.contentEquals("CsReadOnly") || property.contentEquals("CsNoField")) {
				result = changePropertyBooleanTaggedValue(association, "CsDesigner", property,
						Boolean.parseBoolean(value));
			} else if (property.contentEquals("CsName") || property.contentEquals("CsPropertyName")
					|| property.contentEquals("Type") || property.contentEquals("CsTypeExpr")
					|| property.contentEquals("CsPropertyVisibility")
					|| property.contentEquals("CsPropertyVisibilityGet")
					|| property.contentEquals("CsPropertyVisibilitySet")) {
				// Textual options, including the three property visibilities, are stored as the
				// given text in a CsDesigner tagged value.
				result = changePropertyStringTaggedValue(association, "CsDesigner", property,
						value);
			} else if (property.contentEquals("CsVisibility")) {
				// Visibility, Collection and Key go through dedicated setters that report no
				// outcome, so result is forced to true and their change is committed.
				setVisibility(association, value);
				result = true;
			} else if (property.contentEquals(Collection)) {
				setCollection(association, value);
				result = true;
			} else if (property.contentEquals(Key)) {
				setKey(association, value);
				result = true;
			} else if (property.contentEquals("Type")) {
				setCollectionType(association, value);
				result = true;
			} else if (property.contentEquals("CsProperty")) {
				// CsProperty is handled as a stereotype rather than a tagged value, driven by the
				// parsed flag. While it is present, getProperties lists the property-specific
				// rows.
				result = changeStereotype(association, "CsDesigner", property,
						Boolean.parseBoolean(value));
			}

			// Only a true result commits. A helper returning false, or a name that matches no
			// branch, rolls the change back.
			if (result) {
				transaction.commit();
			} else {
				transaction.rollback();
			}
		} catch (Exception e) {
			// Failures are logged and not rethrown, so the caller of changeProperty sees no error.
			CsDesignerModule.getInstance().getModuleContext().getLogService().error(e);
		}
	}

	@Override
	public List<String> getProperties() {
		List<String> properties = new ArrayList<>();
		// CsProperty and CsNoCode are always listed. When CsNoCode is set nothing else is added,
		// so the table shrinks to these two rows.
		properties.add("CsProperty");
		properties.add("CsNoCode");

		if (!ModelUtils.hasProperty(association, "CsNoCode")) {
			properties.add("CsName");

			// With the CsProperty stereotype, a property name and property visibilities replace
			// the plain CsVisibility row.
			if (association.isStereotyped("CsDesigner", "CsProperty")) {
				properties.add("CsPropertyName");
				// Ends owned by an interface get no property visibility rows.
				if (!(association.getOwner() instanceof Interface)) {
					properties.add("CsPropertyVisibility");
					// Accessor rows follow the end's access kind: READ keeps only Get, WRITE keeps
					// only Set, ACCESNONE drops both, and any other kind keeps both.
					if (association.getChangeable() != KindOfAccess.WRITE
							&& association.getChangeable() != KindOfAccess.ACCESNONE) {
						properties.add("CsPropertyVisibilityGet");
					}
					if (association.getChangeable() != KindOfAccess.READ
							&& association.getChangeable() != KindOfAccess.ACCESNONE) {
						properties.add("CsPropertyVisibilitySet");
					}
				}
			} else {
				properties.add("CsVisibility");
			}

			properties.add("CsNoField");

			// Key is listed only for a to-many end. For example, a maximum of "*" or "5" lists it,
			// while an empty, "0" or "1" maximum does not.
			if (!association.getMultiplicityMax().contentEquals("")
					&& !association.getMultiplicityMax().contentEquals("0")
					&& !association.getMultiplicityMax().contentEquals("1")) {
				properties.add(Key);
			}
			properties.add(Collection);
			properties.add("CsConst");
			properties.add("CsNew");

			// Override and Sealed apply only to the property form, so they are inserted mid-list
			// only when the stereotype is present.
			if (association.isStereotyped("CsDesigner", "CsProperty")) {
				properties.add("CsOverride");
			}
			properties.add("CsReadOnly");

			if (association.isStereotyped("CsDesigner", "CsProperty")) {
				properties.add("CsSealed");
			}

			properties.add("CsUnsafe");
			properties.add("CsVirtual");
			properties.add("CsVolatile");
			properties.add("CsNoInitValue");
			properties.add("CsFullName");
		}
		return properties;
	}

	@Override
	public void update(IModulePropertyTable table) {
		// Pruning runs before the list is read, so rows and stored tags agree. It may change the
		// model on every refresh.
		cleanProperties();
		List<String> properties = getProperties();
		// Rows are added one per name in getProperties order, so row positions follow that list.
		for (String property : properties) {
			if (property.contentEquals("CsNoCode")) {
				// Flag rows pass a boolean from hasProperty and text rows pass the tagged value's
				// string, which selects the matching addProperty overload.
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.NoCode"), //$NON-NLS-1$
						ModelUtils.hasProperty(association, "CsNoCode")); //$NON-NLS-1$
			} else if (property.contentEquals("CsName")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Name"), //$NON-NLS-1$
						ModelUtils.getProperty(association, "CsName")); //$NON-NLS-1$
			} else if (property.contentEquals(Collection)) {
				// Choice rows pass a third argument holding the allowed values: collections here,
				// visibility for the visibility rows and type for Key.
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Collection"), //$NON-NLS-1$
						getCollection(association), collections); // $NON-NLS-1$
			} else if (property.contentEquals("CsVolatile")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Volatile"), //$NON-NLS-1$
						ModelUtils.hasProperty(association, "CsVolatile")); //$NON-NLS-1$
			} else if (property.contentEquals("Type")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Type"), //$NON-NLS-1$
						ModelUtils.getProperty(association, "Type")); //$NON-NLS-1$
			} else if (property.contentEquals("CsConst")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Const"), //$NON-NLS-1$
						ModelUtils.hasProperty(association, "CsConst")); //$NON-NLS-1$
			} else if (property.contentEquals("CsReadOnly")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.ReadOnly"), //$NON-NLS-1$
						ModelUtils.hasProperty(association, "CsReadOnly")); //$NON-NLS-1$
			} else if (property.contentEquals("CsNoField")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.NoField"), //$NON-NLS-1$
						ModelUtils.hasProperty(association, "CsNoField")); //$NON-NLS-1$
			} else if (property.contentEquals("CsPropertyName")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.PropertyName"), //$NON-NLS-1$
						ModelUtils.getProperty(association, "CsPropertyName")); //$NON-NLS-1$
			} else if (property.contentEquals("CsTypeExpr")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.TypeExpr"), //$NON-NLS-1$
						ModelUtils.getProperty(association, "CsTypeExpr")); //$NON-NLS-1$
			} else if (property.contentEquals("CsFullName")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.FullName"), //$NON-NLS-1$
						ModelUtils.hasProperty(association, "CsFullName")); //$NON-NLS-1$
			} else if (property.contentEquals("CsReadOnly")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.ReadOnly"), //$NON-NLS-1$
						ModelUtils.hasProperty(association, "CsReadOnly")); //$NON-NLS-1$
			} else if (property.contentEquals("CsNew")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.New"), //$NON-NLS-1$
						ModelUtils.hasProperty(association, "CsNew")); //$NON-NLS-1$
			} else if (property.contentEquals("CsNoInitValue")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.NoInitValue"), //$NON-NLS-1$
						ModelUtils.hasProperty(association, "CsNoInitValue")); //$NON-NLS-1$
			} else if (property.contentEquals("CsOverride")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Override"), //$NON-NLS-1$
						ModelUtils.hasProperty(association, "CsOverride")); //$NON-NLS-1$
			} else if (property.contentEquals("CsSealed")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Sealed"), //$NON-NLS-1$
						ModelUtils.hasProperty(association, "CsSealed")); //$NON-NLS-1$
			} else if (property.contentEquals("CsUnsafe")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Unsafe"), //$NON-NLS-1$
						ModelUtils.hasProperty(association, "CsUnsafe")); //$NON-NLS-1$
			} else if (property.contentEquals("CsVirtual")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Virtual"), //$NON-NLS-1$
						ModelUtils.hasProperty(association, "CsVirtual")); //$NON-NLS-1$
			} else if (property.contentEquals("CsVisibility")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Visibility"), //$NON-NLS-1$
						getVisibility(association), visibility); // $NON-NLS-1$
			} else if (property.contentEquals("CsProperty")) {
				// This row reflects the stereotype itself rather than a tagged value, matching how
				// changeProperty switches it.
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.PropertyDefinition"),
						association.isStereotyped("CsDesigner", "CsProperty"));
			} else if (property.contentEquals("CsPropertyVisibility")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.PropertyVisibility"),
						ModelUtils.getProperty(association, property), visibility); // $NON-NLS-1$
			} else if (property.contentEquals("CsPropertyVisibilityGet")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.PropertyVisibilityGet"),
						ModelUtils.getProperty(association, property), visibility); // $NON-NLS-1$
			} else if (property.contentEquals("CsPropertyVisibilitySet")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.PropertyVisibilitySet"),
						ModelUtils.getProperty(association, property), visibility); // $NON-NLS-1$
			} else if (property.contentEquals(Key)) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.Key"), //$NON-NLS-1$
						getKey(association), type);
			}
		}
	}

	private void cleanProperties() {
		// Removes tags that stopped applying after the stereotype or CsNoCode changed. The lists
		// below collect the names to delete in one call.
		ModelUtils.cleanTaggedValueUnderStereotype(getModule().getModuleContext().getModelingSession(), association);
		List<String> toDelete = new ArrayList<>();
		// Without the CsProperty stereotype, the six property-only tags are dropped, the same ones
		// getProperties hides in that case.
		if (!association.isStereotyped("CsDesigner", "CsProperty")) {
			toDelete.add("CsPropertyName");
			toDelete.add("CsPropertyVisibility");
			toDelete.add("CsPropertyVisibilityGet");
			toDelete.add("CsPropertyVisibilitySet");
			toDelete.add("CsOverride");
			toDelete.add("CsSealed");
		}
		// With CsNoCode set, every code-generation tag is deleted, including several that this
		// page never lists, such as CsInitValue and CsBind.
		if (ModelUtils.hasProperty(association, "CsNoCode")) {
			toDelete.add("CsName");
			toDelete.add("CsInternal");
			toDelete.add("CsNew");
			toDelete.add("CsNoInitValue");
			toDelete.add("CsOverride");
			toDelete.add("CsSealed");
			toDelete.add("CsUnsafe");
			toDelete.add("CsVirtual");
			toDelete.add("CsVisibility");
			toDelete.add(Collection);
			toDelete.add("CsArrayDimension");
			toDelete.add("CsBind");
			toDelete.add("CsConst");
			toDelete.add("CsFilterAccessor");
			toDelete.add("CsFullName");
			toDelete.add("CsGenerateAccessor");
			toDelete.add("CsImplementationType");
			toDelete.add("CsInitValue");
			toDelete.add("CsNoAccessor");
			toDelete.add("CsNoField");
			toDelete.add("CsReadOnly");
			toDelete.add("CsTypeExpr");
			toDelete.add("CsVolatile");
		}
		ModelUtils.deleteTaggedValues(getModule().getModuleContext().getModelingSession(), association, toDelete);
	}

}
