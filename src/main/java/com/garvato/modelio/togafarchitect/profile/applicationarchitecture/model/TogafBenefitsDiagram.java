/*
 * Wraps a static diagram stereotyped TogafBenefitsDiagram, made on a given owner or adopted; no
 * setParent is offered, so through this class ownership is fixed at creation.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model;

import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Static diagram stereotyped "TogafBenefitsDiagram", created on its owner and named from the resource manager.
 */
public class TogafBenefitsDiagram {

	protected IStaticDiagram element;

	public TogafBenefitsDiagram(IModelElement owner) throws StereotypeNotFoundException {
		// StereotypeNotFoundException from creation propagates out of the constructor.
		element = Modelio.getInstance().getModelingSession().getModel()
				.createStaticDiagram(ResourceManager.getName("TogafBenefitsDiagram"), owner, "TogafBenefitsDiagram");
	}

	public TogafBenefitsDiagram(IStaticDiagram element) {
		this.element = element;
	}

	public IStaticDiagram getElement() {
		return element;
	}
}
