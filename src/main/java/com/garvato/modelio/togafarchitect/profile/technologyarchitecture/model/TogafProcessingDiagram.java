/*
 * Wraps a static diagram stereotyped "TogafProcessingDiagram". One constructor creates the diagram
 * under its owner in the current modeling session; the other adopts an existing diagram unchanged.
 */
package com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model;

import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Static diagram stereotyped "TogafProcessingDiagram", created on its owner and named from the resource manager.
 */
public class TogafProcessingDiagram {

	protected IStaticDiagram element;

	public TogafProcessingDiagram(IModelElement owner) throws StereotypeNotFoundException {
		// The default name comes from the key TogafProcessingDiagram_NAME.
		// StereotypeNotFoundException is not caught here, so callers have to handle it.
		element = Modelio.getInstance().getModelingSession().getModel()
				.createStaticDiagram(ResourceManager.getName("TogafProcessingDiagram"), owner, "TogafProcessingDiagram");
	}

	public TogafProcessingDiagram(IStaticDiagram element) {
		this.element = element;
	}

	public IStaticDiagram getElement() {
		return element;
	}
}
