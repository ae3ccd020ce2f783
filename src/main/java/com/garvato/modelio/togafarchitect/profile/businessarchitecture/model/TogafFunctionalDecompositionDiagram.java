/*
 * Holds one static diagram, either created new under an owner or adopted as it already is, and
 * hands it back through getElement; nothing else in the class changes the diagram once it is held.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.model;

import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Static diagram stereotyped "TogafFunctionalDecompositionDiagram", created on its owner and named from the resource manager.
 */
public class TogafFunctionalDecompositionDiagram {

	protected IStaticDiagram element;

	/**
	 * The same string is both the resource key for the diagram's name and the stereotype passed to
	 * createStaticDiagram, so renaming it means changing both; StereotypeNotFoundException is
	 * declared and left to the caller to handle.
	 */
	public TogafFunctionalDecompositionDiagram(IModelElement owner) throws StereotypeNotFoundException {
		element = Modelio.getInstance().getModelingSession().getModel()
				.createStaticDiagram(ResourceManager.getName("TogafFunctionalDecompositionDiagram"), owner, "TogafFunctionalDecompositionDiagram");
	}

	/**
	 * Adopts the given diagram unchanged: no stereotype or name is applied.
	 */
	public TogafFunctionalDecompositionDiagram(IStaticDiagram element) {
		this.element = element;
	}

	public IStaticDiagram getElement() {
		return element;
	}
}
