/*
 * Holds one UML actor, either created in the modeling session with its stereotype and resource
 * name applied, or adopted unchanged, and lets callers place it under an owner in the model tree.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Actor stereotyped "TogafInternalActor", named from the resource manager.
 */
public class TogafInternalActor {

	protected IActor element;

	/**
	 * The stereotype name doubles as the resource key for the default name; no owner is given
	 * here, so setParent must place the actor.
	 */
	public TogafInternalActor() {
		element = Modelio.getInstance().getModelingSession().getModel().createActor();
		ModelUtils.setStereotype(element, "TogafInternalActor");
		element.setName(ResourceManager.getName("TogafInternalActor"));
	}

	/**
	 * Wraps an existing actor without applying a stereotype or name.
	 */
	public TogafInternalActor(IActor element) {
		this.element = element;
	}

	public IActor getElement() {
		return element;
	}

	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
