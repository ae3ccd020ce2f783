/*
 * Wraps a static diagram stereotyped "TogafBusinessUseCaseDiagram", either created under a given
 * owner with a name from ResourceManager or adopted from the model.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.model;

import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Static diagram stereotyped "TogafBusinessUseCaseDiagram", created on its owner and named from the resource manager.
 */
public class TogafBusinessUseCaseDiagram {

	protected IStaticDiagram element;

	/**
	 * Name, owner and stereotype are all given to createStaticDiagram in one call, so there is no
	 * setParent. If the stereotype is not found, the exception goes to the caller.
	 */
	public TogafBusinessUseCaseDiagram(IModelElement owner) throws StereotypeNotFoundException {
		element = Modelio.getInstance().getModelingSession().getModel()
				.createStaticDiagram(ResourceManager.getName("TogafBusinessUseCaseDiagram"), owner, "TogafBusinessUseCaseDiagram");
	}

	/**
	 * No stereotype check is made on the adopted diagram.
	 */
	public TogafBusinessUseCaseDiagram(IStaticDiagram element) {
		this.element = element;
	}

	public IStaticDiagram getElement() {
		return element;
	}
}
