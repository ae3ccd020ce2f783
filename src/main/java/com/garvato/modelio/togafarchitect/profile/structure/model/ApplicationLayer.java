/*
 * Creates or wraps the package of the ApplicationLayer layer; a new package gets the stereotype
 * first, then its localized name.
 */
package com.garvato.modelio.togafarchitect.profile.structure.model;

import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Package stereotyped "ApplicationLayer", a layer of the TOGAF model.
 */
public class ApplicationLayer extends Layer {

	public ApplicationLayer() {
		super(Modelio.getInstance().getModelingSession().getModel()
				.createPackage());
		// Adds the stereotype only when absent; a profile without it for packages makes this throw
		// IllegalStateException.
		ModelUtils.setStereotype(this.element, "ApplicationLayer");
		this.element.setName(ResourceManager.getName("ApplicationLayer"));
	}

	public ApplicationLayer(IPackage element) {
		super(element);
	}
}
