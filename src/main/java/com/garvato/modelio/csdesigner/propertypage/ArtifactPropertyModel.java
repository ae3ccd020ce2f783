/*
 * Shows a read-only property table for a UML artifact in the CsDesigner module. update first
 * prunes tagged values that no longer apply. It then asks getProperties which project settings
 * apply and adds one row per name, with a localized label and the artifact's stored value. Edits
 * made in the table are dropped, so the rows only mirror the model.
 */
package com.garvato.modelio.csdesigner.propertypage;

import com.garvato.modelio.csdesigner.i18n.I18nMessageService;
import com.garvato.modelio.csdesigner.utils.ModelUtils;

import java.util.ArrayList;
import java.util.List;

import org.modelio.api.module.IModule;
import org.modelio.api.module.propertiesPage.IModulePropertyTable;
import org.modelio.metamodel.uml.statik.Artifact;

public class ArtifactPropertyModel extends PropertyModel implements IPropertyModel {

	/**
	 * The artifact whose tagged values are read and pruned. It is set once by the constructor and
	 * used by every method.
	 */
	private Artifact artifact = null;

	public ArtifactPropertyModel(IModule module, Artifact artifact) {
		super(module);
		this.artifact = artifact;
	}

	@Override
	public void changeProperty(int row, String value) {
		// Do not change property
	}

	@Override
	public List<String> getProperties() {
		List<String> properties = new ArrayList<>();

		// The five project settings apply only to an artifact carrying one of the three CsDesigner
		// project stereotypes. Any other artifact gets an empty list, and so an empty table.
		if (artifact.isStereotyped("CsDesigner", "CsProjExecutable")
				|| artifact.isStereotyped("CsDesigner", "CsProjWindowsExecutable")
				|| artifact.isStereotyped("CsDesigner", "CsProjLibrary")) {
			properties.add("AssemblyName");
			properties.add("OutputType");
			properties.add("ProductVersion");
			properties.add("RootNamespace");
			properties.add("TargetFrameworkVersion");
		}
		return properties;
	}

	@Override
	public void update(IModulePropertyTable table) {
		// Pruning runs first on every refresh, so drawing the page can itself delete stale tagged
		// values from the model.
		cleanProperties();

		List<String> properties = getProperties();
		for (String property : properties) {
			if (property.contentEquals("AssemblyName")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.AssemblyName"), //$NON-NLS-1$ //$NON-NLS-2$
						ModelUtils.getProperty(artifact, "AssemblyName")); //$NON-NLS-1$
			} else if (property.contentEquals("OutputType")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.OutputType"), //$NON-NLS-1$ //$NON-NLS-2$
						ModelUtils.getProperty(artifact, "OutputType")); //$NON-NLS-1$
			} else if (property.contentEquals("ProductVersion")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.ProductVersion"), //$NON-NLS-1$ //$NON-NLS-2$
						ModelUtils.getProperty(artifact, "ProductVersion")); //$NON-NLS-1$
			} else if (property.contentEquals("RootNamespace")) {
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.RootNamespace"), //$NON-NLS-1$ //$NON-NLS-2$
						ModelUtils.getProperty(artifact, "RootNamespace")); //$NON-NLS-1$
			} else if (property.contentEquals("TargetFrameworkVersion")) {
				// This row uses the TargetVersionPlatform label key, while its value still comes
				// from the TargetFrameworkVersion tagged value.
				table.addProperty(I18nMessageService.getString("Gui.PropertyDefinition.TargetVersionPlatform"), //$NON-NLS-1$ //$NON-NLS-2$
						ModelUtils.getProperty(artifact, "TargetFrameworkVersion")); //$NON-NLS-1$
			}
		}
	}

	private void cleanProperties() {
		ModelUtils.cleanTaggedValueUnderStereotype(getModule().getModuleContext().getModelingSession(), artifact);
		List<String> toDelete = new ArrayList<>();
		// This test is the exact negation of the one in getProperties. The five settings are
		// therefore deleted precisely when they would not be listed.
		if (!artifact.isStereotyped("CsDesigner", "CsProjExecutable")
				&& !artifact.isStereotyped("CsDesigner", "CsProjWindowsExecutable")
				&& !artifact.isStereotyped("CsDesigner", "CsProjLibrary")) {
			toDelete.add("AssemblyName");
			toDelete.add("OutputType");
			toDelete.add("ProductVersion");
			toDelete.add("RootNamespace");
			toDelete.add("TargetFrameworkVersion");
		}
		// CsName is deleted whenever CsNoCode is set, although this model never lists CsName
		// itself.
		if (ModelUtils.hasProperty(artifact, "CsNoCode")) {
			toDelete.add("CsName");
		}
		ModelUtils.deleteTaggedValues(getModule().getModuleContext().getModelingSession(), artifact, toDelete);
	}

}
