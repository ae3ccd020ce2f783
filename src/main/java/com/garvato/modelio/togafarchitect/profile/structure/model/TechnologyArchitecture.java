/*
 * Creates or wraps the TechnologyArchitecture layer package; a new one is made through the current
 * modeling session's model, then stereotyped and named.
 */
package com.garvato.modelio.togafarchitect.profile.structure.model;

import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Package stereotyped "TechnologyArchitecture", a layer of the TOGAF model.
 */
public class TechnologyArchitecture extends Layer {

	public TechnologyArchitecture() {
		super(Modelio.getInstance().getModelingSession().getModel()
				.createPackage());
		// setStereotype adds the stereotype only when it is missing, so a package already
		// stereotyped is left as is.
		ModelUtils.setStereotype(this.element, "TechnologyArchitecture");
		this.element.setName(ResourceManager.getName("TechnologyArchitecture"));
	}

	public TechnologyArchitecture(IPackage element) {
		super(element);
	}
}
