/*
 * Wraps a UML artifact stereotyped "TechnologyArtifact". The no-argument constructor creates a new
 * artifact in the current modeling session, stereotypes it and names it; the other constructor
 * adopts an existing artifact unchanged.
 */
package com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Artifact stereotyped "TechnologyArtifact", named from the resource manager.
 */
public class TechnologyArtifact {

	protected IArtifact element;

	public TechnologyArtifact() {
		element = Modelio.getInstance().getModelingSession().getModel().createArtifact();
		// Added only when absent; a stereotype unknown for artifacts throws IllegalStateException.
		ModelUtils.setStereotype(element, "TechnologyArtifact");
		// The name is read from the message key TechnologyArtifact_NAME.
		element.setName(ResourceManager.getName("TechnologyArtifact"));
	}

	public TechnologyArtifact(IArtifact element) {
		this.element = element;
	}

	public IArtifact getElement() {
		return element;
	}

	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
