/*
 * Creates or wraps the BusinessEntities layer package, stereotyped and named from the same key
 * "BusinessEntities".
 */
package com.garvato.modelio.togafarchitect.profile.structure.model;

import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Package stereotyped "BusinessEntities", a layer of the TOGAF model.
 */
public class BusinessEntities extends Layer {

	public BusinessEntities() {
		super(Modelio.getInstance().getModelingSession().getModel()
				.createPackage());
		ModelUtils.setStereotype(this.element, "BusinessEntities");
		this.element.setName(ResourceManager.getName("BusinessEntities"));
	}

	/**
	 * Wraps an existing package as is: no stereotype or name is checked or set here.
	 */
	public BusinessEntities(IPackage element) {
		super(element);
	}
}
