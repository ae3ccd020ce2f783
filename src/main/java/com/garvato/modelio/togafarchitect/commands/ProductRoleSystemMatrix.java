package com.garvato.modelio.togafarchitect.commands;

import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.model.uml.statik.IComponent;

/**
 * Writes the Role/System Matrix of the model to the Excel file chosen in the packaging dialog.
 */
public class ProductRoleSystemMatrix extends ProductMatrix {
	public ProductRoleSystemMatrix() {
		super("Role/System Matrix", IActor.class, new String[] { "TogafRole", "TogafInternalRole", "TogafExternalRole" },
				IComponent.class, new String[] { "TogafApplicationComponent" }, "Participates");
	}
}
