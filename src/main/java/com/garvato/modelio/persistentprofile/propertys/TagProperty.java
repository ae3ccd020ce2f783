package com.garvato.modelio.persistentprofile.propertys;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.utils.model.ModelUtils;
import com.garvato.modelio.utils.property.IPropertyContent;

/**
 * Property content of a persistent element: its name in row 1, then one row per tagged value of
 * its stereotype, labelled with the last part of the tag name.
 */
public abstract class TagProperty implements IPropertyContent {
	private final String[] tags;

	protected TagProperty(String... tags) {
		this.tags = tags;
	}

	@Override
	public void update(IModelElement element, IMdacPropertyTable table) {
		table.addProperty("Name", element.getName());
		for (String tag : this.tags) {
			String value = element.getTagValue(tag);
			table.addProperty(tag.substring(tag.lastIndexOf('.') + 1), value == null ? "" : value);
		}
	}

	/**
	 * Row 1 renames the element; row n+2 sets the value of the tag n. Other rows are ignored.
	 */
	@Override
	public void changeProperty(IModelElement element, int row, String value) {
		if (row == 1) {
			ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("Rename");
			element.setName(value);
			Modelio.getInstance().getModelingSession().commit(tr);
		} else if (row >= 2 && row - 2 < this.tags.length) {
			ModelUtils.addValue(this.tags[row - 2], value, element);
		}
	}
}
