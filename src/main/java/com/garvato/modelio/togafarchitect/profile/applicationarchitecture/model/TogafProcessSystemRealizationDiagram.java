/*
 * Wraps a static diagram that carries the TogafProcessSystemRealizationDiagram stereotype. One
 * constructor creates a new diagram in the current modeling session, the other adopts an existing
 * diagram, and getElement returns it.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model;

import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Static diagram stereotyped "TogafProcessSystemRealizationDiagram", created on its owner and named from the resource manager.
 */
public class TogafProcessSystemRealizationDiagram {

	protected IStaticDiagram element;

	/**
	 * The same key supplies both the localized display name and the stereotype name. Callers must
	 * handle the declared StereotypeNotFoundException.
	 */
	public TogafProcessSystemRealizationDiagram(IModelElement owner) throws StereotypeNotFoundException {
		element = Modelio.getInstance().getModelingSession().getModel()
				.createStaticDiagram(ResourceManager.getName("TogafProcessSystemRealizationDiagram"), owner, "TogafProcessSystemRealizationDiagram");
	}

	/**
	 * Adopts the given diagram as is; nothing is created or checked.
	 */
	public TogafProcessSystemRealizationDiagram(IStaticDiagram element) {
		this.element = element;
	}

	public IStaticDiagram getElement() {
		return element;
	}
}
