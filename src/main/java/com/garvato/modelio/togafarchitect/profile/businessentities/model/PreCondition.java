/*
 * Wraps an IConstraint. The no-argument constructor creates it through createElement("Constraint")
 * with the PreCondition stereotype and a ResourceManager name; PreConditionCommande runs it inside
 * a transaction. setParent adds the parent as a constrained element instead of setting an owner.
 */
package com.garvato.modelio.togafarchitect.profile.businessentities.model;

import com.garvato.modelio.api.model.uml.infrastructure.IConstraint;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Constraint stereotyped "PreCondition", named from the resource manager.
 */
public class PreCondition {

	protected IConstraint element;

	public PreCondition() {
		element = (IConstraint) Modelio.getInstance().getModelingSession().getModel().createElement("Constraint");
		ModelUtils.setStereotype(element, "PreCondition");
		element.setName(ResourceManager.getName("PreCondition"));
	}

	public PreCondition(IConstraint element) {
		this.element = element;
	}

	public IConstraint getElement() {
		return element;
	}

	public void setParent(IModelElement parent) {
		this.element.addConstrainedElement(parent);
	}
}
