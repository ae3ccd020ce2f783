/*
 * Wraps a static diagram stereotyped "TogafCommunicationEngineeringDiagrams". One constructor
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
 * Static diagram stereotyped "TogafCommunicationEngineeringDiagrams", created on its owner and named from the resource manager.
 */
public class TogafCommunicationEngineeringDiagrams {

	protected IStaticDiagram element;

	public TogafCommunicationEngineeringDiagrams(IModelElement owner) throws StereotypeNotFoundException {
		// The default name comes from the key TogafCommunicationEngineeringDiagrams_NAME.
		// StereotypeNotFoundException is not caught here, so the caller has to handle a profile
		// that lacks this stereotype.
		element = Modelio.getInstance().getModelingSession().getModel()
				.createStaticDiagram(ResourceManager.getName("TogafCommunicationEngineeringDiagrams"), owner, "TogafCommunicationEngineeringDiagrams");
	}

	public TogafCommunicationEngineeringDiagrams(IStaticDiagram element) {
		this.element = element;
	}

	public IStaticDiagram getElement() {
		return element;
	}
}
