/*
 * Wraps a static diagram that carries the TogafProjectContextDiagram stereotype. It either creates
 * a new one in the current modeling session or adopts an existing one, and getElement returns it.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model;

import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Static diagram stereotyped "TogafProjectContextDiagram", created on its owner and named from the resource manager.
 */
public class TogafProjectContextDiagram {

	protected IStaticDiagram element;

	/**
	 * One key supplies both the localized name and the stereotype name. The checked
	 * StereotypeNotFoundException passes to the caller.
	 */
	public TogafProjectContextDiagram(IModelElement owner) throws StereotypeNotFoundException {
		element = Modelio.getInstance().getModelingSession().getModel()
				.createStaticDiagram(ResourceManager.getName("TogafProjectContextDiagram"), owner, "TogafProjectContextDiagram");
	}

	/**
	 * Adopts the given diagram without creating or checking anything.
	 */
	public TogafProjectContextDiagram(IStaticDiagram element) {
		this.element = element;
	}

	public IStaticDiagram getElement() {
		return element;
	}
}
