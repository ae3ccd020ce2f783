/*
 * Wraps a static diagram stereotyped "TogafMatrixDiagram": one constructor creates a new diagram
 * on the given owner, named from the resource manager, and the other wraps an existing diagram; in
 * both cases getElement hands back the wrapped diagram.
 */
package com.garvato.modelio.togafarchitect.profile.structure.model;

import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Static diagram stereotyped "TogafMatrixDiagram", created on its owner and named from the resource manager.
 */
public class TogafMatrixDiagram {

	protected IStaticDiagram element;

	public TogafMatrixDiagram(IModelElement owner) throws StereotypeNotFoundException {
		element = Modelio.getInstance().getModelingSession().getModel()
				.createStaticDiagram(ResourceManager.getName("TogafMatrixDiagram"), owner, "TogafMatrixDiagram");
	}

	public TogafMatrixDiagram(IStaticDiagram element) {
		this.element = element;
	}

	public IStaticDiagram getElement() {
		return element;
	}
}
