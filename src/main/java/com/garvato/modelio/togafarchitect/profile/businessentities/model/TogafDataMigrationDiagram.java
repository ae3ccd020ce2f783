/*
 * Wraps an IStaticDiagram. The owner constructor creates a static diagram on the given owner
 * through the session model, with a ResourceManager name and the TogafDataMigrationDiagram
 * stereotype, and declares StereotypeNotFoundException. The other constructor wraps an existing
 * diagram.
 */
package com.garvato.modelio.togafarchitect.profile.businessentities.model;

import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Static diagram stereotyped "TogafDataMigrationDiagram", created on its owner and named from the resource manager.
 */
public class TogafDataMigrationDiagram {

	protected IStaticDiagram element;

	public TogafDataMigrationDiagram(IModelElement owner) throws StereotypeNotFoundException {
		element = Modelio.getInstance().getModelingSession().getModel()
				.createStaticDiagram(ResourceManager.getName("TogafDataMigrationDiagram"), owner, "TogafDataMigrationDiagram");
	}

	public TogafDataMigrationDiagram(IStaticDiagram element) {
		this.element = element;
	}

	public IStaticDiagram getElement() {
		return element;
	}
}
