package com.garvato.modelio.togafarchitect.profile.businessarchitecture.model;

import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Static diagram stereotyped "TogafUseCaseDiagram" (or a use case diagram stereotype given to it),
 * created on its owner and named from the resource manager.
 */
public class TogafUseCaseDiagram {

	protected IStaticDiagram element;

	/**
	 * @param stereotype the stereotype of the new diagram, whose name also names it
	 */
	public TogafUseCaseDiagram(IModelElement owner, String stereotype) throws StereotypeNotFoundException {
		element = Modelio.getInstance().getModelingSession().getModel()
				.createStaticDiagram(ResourceManager.getName(stereotype), owner, stereotype);
	}

	public TogafUseCaseDiagram(IStaticDiagram element) {
		this.element = element;
	}

	public IStaticDiagram getElement() {
		return element;
	}
}
