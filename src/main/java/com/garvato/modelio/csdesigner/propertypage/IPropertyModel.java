package com.garvato.modelio.csdesigner.propertypage;

import java.util.List;

import org.modelio.api.module.propertiesPage.IModulePropertyTable;

/**
 * The C# properties of one selected element as the property page shows and edits them.
 */
public interface IPropertyModel {
	/**
	 * Row 1 is the first of getProperties().
	 */
	void changeProperty(int row, String value);

	List<String> getProperties();

	void update(IModulePropertyTable table);
}
