/*
 * Wraps a UML actor stereotyped "OrganizationParticipant". The actor is either created and given a
 * name from ResourceManager or adopted as is, and setParent places it under an owner in the model
 * tree.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Actor stereotyped "OrganizationParticipant", named from the resource manager.
 */
public class OrganizationParticipant {

	protected IActor element;

	public OrganizationParticipant() {
		// The stereotype is set before the name, and both use the same key.
		element = Modelio.getInstance().getModelingSession().getModel().createActor();
		ModelUtils.setStereotype(element, "OrganizationParticipant");
		element.setName(ResourceManager.getName("OrganizationParticipant"));
	}

	/**
	 * An adopted actor keeps its own name and stereotypes.
	 */
	public OrganizationParticipant(IActor element) {
		this.element = element;
	}

	public IActor getElement() {
		return element;
	}

	/**
	 * The owner is set only here; neither constructor places the actor.
	 */
	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
