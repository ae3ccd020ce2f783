package com.garvato.modelio.togafarchitect.commands;

import com.garvato.modelio.api.model.uml.statik.IPackage;

/**
 * Writes the Business Interaction Matrix of the model to the Excel file chosen in the packaging dialog.
 */
public class ProductBusinessInteractionMatrix extends ProductMatrix {
	public ProductBusinessInteractionMatrix() {
		super("Business Interaction Matrix", IPackage.class, new String[] { "TogafOrganizationUnit" },
				IPackage.class, new String[] { "TogafOrganizationUnit" }, "Communicates");
	}
}
