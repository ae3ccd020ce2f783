package com.garvato.modelio.togafarchitect.commands;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IInterface;

/**
 * Writes the Data Entity/Business Function Matrix of the model to the Excel file chosen in the packaging dialog.
 */
public class ProductDataEntityBusinessFunctionMatrix extends ProductMatrix {
	public ProductDataEntityBusinessFunctionMatrix() {
		super("Data Entity/Business Function Matrix", IClass.class, new String[] { "BusinessEntity" },
				IInterface.class, new String[] { "TogafFunction" }, "IOFlow");
	}
}
