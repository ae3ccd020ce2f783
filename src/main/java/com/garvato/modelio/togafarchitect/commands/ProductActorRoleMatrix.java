package com.garvato.modelio.togafarchitect.commands;

import com.garvato.modelio.api.model.uml.usecase.IActor;

/**
 * Writes the Actor/Role Matrix of the model to the Excel file chosen in the packaging dialog.
 */
public class ProductActorRoleMatrix extends ProductMatrix {
	public ProductActorRoleMatrix() {
		super("Actor/Role Matrix", IActor.class, new String[] { "TogafActor", "TogafInternalActor", "TogafExternalActor" },
				IActor.class, new String[] { "TogafRole", "TogafInternalRole", "TogafExternalRole" }, "Assumes");
	}
}
