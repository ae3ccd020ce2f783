/*
 * Wraps a static diagram stereotyped SoftwareEngineeringDiagram, either created on a given owner
 * or adopted as it is; this class offers no way to re-parent it.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model;

import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Static diagram stereotyped "SoftwareEngineeringDiagram", created on its owner and named from the resource manager.
 */
public class SoftwareEngineeringDiagram {

	protected IStaticDiagram element;

	public SoftwareEngineeringDiagram(IModelElement owner) throws StereotypeNotFoundException {
		// The resource-manager name and the stereotype use the same key; if the stereotype is
		// missing, StereotypeNotFoundException propagates and the constructor does not finish.
		element = Modelio.getInstance().getModelingSession().getModel()
				.createStaticDiagram(ResourceManager.getName("SoftwareEngineeringDiagram"), owner, "SoftwareEngineeringDiagram");
	}

	public SoftwareEngineeringDiagram(IStaticDiagram element) {
		this.element = element;
	}

	public IStaticDiagram getElement() {
		return element;
	}
}
