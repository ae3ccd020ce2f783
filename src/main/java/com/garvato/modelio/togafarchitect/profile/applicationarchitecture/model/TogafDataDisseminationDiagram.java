/*
 * Wraps a static diagram stereotyped TogafDataDisseminationDiagram, either created on its owner in
 * one step or adopted from the model.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model;

import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Static diagram stereotyped "TogafDataDisseminationDiagram", created on its owner and named from the resource manager.
 */
public class TogafDataDisseminationDiagram {

	protected IStaticDiagram element;

	public TogafDataDisseminationDiagram(IModelElement owner) throws StereotypeNotFoundException {
		// The resource-manager key doubles as the stereotype name; a missing stereotype makes
		// createStaticDiagram throw StereotypeNotFoundException, which the constructor passes on.
		element = Modelio.getInstance().getModelingSession().getModel()
				.createStaticDiagram(ResourceManager.getName("TogafDataDisseminationDiagram"), owner, "TogafDataDisseminationDiagram");
	}

	public TogafDataDisseminationDiagram(IStaticDiagram element) {
		this.element = element;
	}

	public IStaticDiagram getElement() {
		return element;
	}
}
