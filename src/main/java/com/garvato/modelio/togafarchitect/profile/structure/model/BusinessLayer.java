/*
 * Creates or wraps the BusinessLayer layer package; only the no-argument constructor creates one,
 * stereotyping it before giving it its localized name.
 */
package com.garvato.modelio.togafarchitect.profile.structure.model;

import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Package stereotyped "BusinessLayer", a layer of the TOGAF model.
 */
public class BusinessLayer extends Layer {

	public BusinessLayer() {
		super(Modelio.getInstance().getModelingSession().getModel()
				.createPackage());
		ModelUtils.setStereotype(this.element, "BusinessLayer");
		// The key "BusinessLayer" becomes the message key "BusinessLayer_NAME" through getName.
		this.element.setName(ResourceManager.getName("BusinessLayer"));
	}

	public BusinessLayer(IPackage element) {
		super(element);
	}
}
