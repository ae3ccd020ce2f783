/*
 * Wraps an IStaticDiagram. The owner constructor creates a static diagram on the given owner
 * through the session model, using a ResourceManager name and the TogafClassHierachyDiagram
 * stereotype, and declares StereotypeNotFoundException. The other constructor wraps an existing
 * diagram.
 */
package com.garvato.modelio.togafarchitect.profile.businessentities.model;

import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Static diagram stereotyped "TogafClassHierachyDiagram", created on its owner and named from the resource manager.
 */
public class TogafClassHierachyDiagram {

	protected IStaticDiagram element;

	public TogafClassHierachyDiagram(IModelElement owner) throws StereotypeNotFoundException {
		element = Modelio.getInstance().getModelingSession().getModel()
				.createStaticDiagram(ResourceManager.getName("TogafClassHierachyDiagram"), owner, "TogafClassHierachyDiagram");
	}

	public TogafClassHierachyDiagram(IStaticDiagram element) {
		this.element = element;
	}

	public IStaticDiagram getElement() {
		return element;
	}
}
