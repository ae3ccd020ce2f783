/*
 * Wraps a static diagram stereotyped TogafApplicationCommunicationDiagram, either created on a
 * required owner or adopted; this class offers no way to move it later.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model;

import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Static diagram stereotyped "TogafApplicationCommunicationDiagram", created on its owner and named from the resource manager.
 */
public class TogafApplicationCommunicationDiagram {

	protected IStaticDiagram element;

	public TogafApplicationCommunicationDiagram(IModelElement owner) throws StereotypeNotFoundException {
		// The same key names the diagram through ResourceManager and selects its stereotype; a
		// missing stereotype raises StereotypeNotFoundException and no wrapper is built.
		element = Modelio.getInstance().getModelingSession().getModel()
				.createStaticDiagram(ResourceManager.getName("TogafApplicationCommunicationDiagram"), owner, "TogafApplicationCommunicationDiagram");
	}

	public TogafApplicationCommunicationDiagram(IStaticDiagram element) {
		this.element = element;
	}

	public IStaticDiagram getElement() {
		return element;
	}
}
