package com.garvato.modelio.togafarchitect.commands;

import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IPackage;

/**
 * Writes the System/Organization Matrix of the model to the Excel file chosen in the packaging dialog.
 */
public class ProductSystemOrganizationMatrix extends ProductMatrix {
	public ProductSystemOrganizationMatrix() {
		super("System/Organization Matrix", IComponent.class, new String[] { "TogafApplicationComponent" },
				IPackage.class, new String[] { "TogafOrganizationUnit" }, "Owner");
	}
}
