package com.garvato.modelio.togafarchitect.commands;

import com.garvato.modelio.api.model.uml.statik.IComponent;

/**
 * Writes the Application Interaction Matrix of the model to the Excel file chosen in the packaging dialog.
 */
public class ProductApplicationInteractionMatrix extends ProductMatrix {
	public ProductApplicationInteractionMatrix() {
		super("Application Interaction Matrix", IComponent.class, new String[] { "TogafApplicationComponent" },
				IComponent.class, new String[] { "TogafApplicationComponent" }, "Communicates");
	}
}
