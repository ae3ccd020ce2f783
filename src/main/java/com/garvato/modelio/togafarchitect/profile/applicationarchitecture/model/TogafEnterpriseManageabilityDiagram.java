/*
 * Wraps a static diagram stereotyped TogafEnterpriseManageabilityDiagram, built directly on a
 * given owner or adopted as an existing diagram.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model;

import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Static diagram stereotyped "TogafEnterpriseManageabilityDiagram", created on its owner and named from the resource manager.
 */
public class TogafEnterpriseManageabilityDiagram {

	protected IStaticDiagram element;

	public TogafEnterpriseManageabilityDiagram(IModelElement owner) throws StereotypeNotFoundException {
		// The owner is fixed by this call, since the class has no setParent;
		// StereotypeNotFoundException from creation propagates and no wrapper results.
		element = Modelio.getInstance().getModelingSession().getModel()
				.createStaticDiagram(ResourceManager.getName("TogafEnterpriseManageabilityDiagram"), owner, "TogafEnterpriseManageabilityDiagram");
	}

	public TogafEnterpriseManageabilityDiagram(IStaticDiagram element) {
		this.element = element;
	}

	public IStaticDiagram getElement() {
		return element;
	}
}
