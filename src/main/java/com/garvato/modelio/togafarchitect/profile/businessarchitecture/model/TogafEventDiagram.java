/*
 * Holds one static diagram, either created new under an owner or adopted as it already is, and
 * hands it back through getElement; nothing else in the class changes the diagram afterwards.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.model;

import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Static diagram stereotyped "TogafEventDiagram", created on its owner and named from the resource manager.
 */
public class TogafEventDiagram {

	protected IStaticDiagram element;

	/**
	 * The same string is both the resource key for the diagram's name and the stereotype passed to
	 * createStaticDiagram, so renaming it means changing both lookups; StereotypeNotFoundException
	 * is declared and left to the caller.
	 */
	public TogafEventDiagram(IModelElement owner) throws StereotypeNotFoundException {
		element = Modelio.getInstance().getModelingSession().getModel()
				.createStaticDiagram(ResourceManager.getName("TogafEventDiagram"), owner, "TogafEventDiagram");
	}

	/**
	 * Adopts the given diagram unchanged: no stereotype or name is applied here.
	 */
	public TogafEventDiagram(IStaticDiagram element) {
		this.element = element;
	}

	public IStaticDiagram getElement() {
		return element;
	}
}
