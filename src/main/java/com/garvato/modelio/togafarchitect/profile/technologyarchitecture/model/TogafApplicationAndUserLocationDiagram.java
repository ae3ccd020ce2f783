/*
 * Wraps a static diagram stereotyped "TogafApplicationAndUserLocationDiagram". One constructor
 * creates the diagram under its owner in the current modeling session; the other adopts an
 * existing diagram unchanged.
 */
package com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model;

import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Static diagram stereotyped "TogafApplicationAndUserLocationDiagram", created on its owner and named from the resource manager.
 */
public class TogafApplicationAndUserLocationDiagram {

	protected IStaticDiagram element;

	public TogafApplicationAndUserLocationDiagram(IModelElement owner) throws StereotypeNotFoundException {
		// The default name comes from the key TogafApplicationAndUserLocationDiagram_NAME.
		// StereotypeNotFoundException is not caught here, so the caller has to handle a profile
		// that lacks this stereotype.
		element = Modelio.getInstance().getModelingSession().getModel()
				.createStaticDiagram(ResourceManager.getName("TogafApplicationAndUserLocationDiagram"), owner, "TogafApplicationAndUserLocationDiagram");
	}

	public TogafApplicationAndUserLocationDiagram(IStaticDiagram element) {
		this.element = element;
	}

	public IStaticDiagram getElement() {
		return element;
	}
}
