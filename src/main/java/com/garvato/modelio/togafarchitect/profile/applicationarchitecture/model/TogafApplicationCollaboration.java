/*
 * Wraps one UML collaboration stereotyped TogafApplicationCollaboration, created in the current
 * modeling session or adopted from the model. It places the collaboration under a model-tree
 * owner.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Collaboration stereotyped "TogafApplicationCollaboration", named from the resource manager.
 */
public class TogafApplicationCollaboration {

	protected ICollaboration element;

	public TogafApplicationCollaboration() {
		// No owner is passed here; setParent attaches the collaboration afterwards.
		element = Modelio.getInstance().getModelingSession().getModel().createCollaboration();
		ModelUtils.setStereotype(element, "TogafApplicationCollaboration");
		element.setName(ResourceManager.getName("TogafApplicationCollaboration"));
	}

	public TogafApplicationCollaboration(ICollaboration element) {
		// Adopted as given, with no stereotype check.
		this.element = element;
	}

	public ICollaboration getElement() {
		return element;
	}

	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
