package com.garvato.modelio.togafarchitect.commands;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IComponent;

/**
 * Writes the System/Data Matrix of the model to the Excel file chosen in the packaging dialog.
 */
public class ProductSystemDataMatrix extends ProductMatrix {
	public ProductSystemDataMatrix() {
		super("System/Data Matrix", IComponent.class, new String[] { "TogafApplicationComponent" },
				IClass.class, new String[] { "BusinessEntity" }, "IOFlow");
	}
}
