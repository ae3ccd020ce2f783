package com.garvato.modelio.togafarchitect.commands;

import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IInterface;

/**
 * Writes the System/Function Matrix of the model to the Excel file chosen in the packaging dialog.
 */
public class ProductSystemFunctionMatrix extends ProductMatrix {
	public ProductSystemFunctionMatrix() {
		super("System/Function Matrix", IComponent.class, new String[] { "TogafApplicationComponent" },
				IInterface.class, new String[] { "TogafFunction" }, "ServiceProcessSupport");
	}
}
