package com.garvato.modelio.persistentprofile.propertys;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.utils.model.ModelUtils;
import com.garvato.modelio.utils.property.IPropertyContent;

/**
 * Property content of an element not yet persistent: its name in row 1, then one boolean row per
 * persistent stereotype it may take; setting a row to true puts the stereotype on the element.
 */
public abstract class StereotypeChoiceProperty implements IPropertyContent {
	private final Class<?> metaclass;

	private final String[] stereotypes;

	protected StereotypeChoiceProperty(Class<?> metaclass, String... stereotypes) {
		this.metaclass = metaclass;
		this.stereotypes = stereotypes;
	}

	@Override
	public void update(IModelElement element, IMdacPropertyTable table) {
		table.addProperty("Name", element.getName());
		for (String stereotype : this.stereotypes) {
			table.addProperty(stereotype, element.isStereotyped(stereotype));
		}
	}

	@Override
	public void changeProperty(IModelElement element, int row, String value) {
		if (row == 1) {
			ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("Rename");
			element.setName(value);
			Modelio.getInstance().getModelingSession().commit(tr);
		} else if (row >= 2 && row - 2 < this.stereotypes.length && Boolean.parseBoolean(value)) {
			ModelUtils.setStereotype(this.metaclass, this.stereotypes[row - 2], element);
		}
	}
}
