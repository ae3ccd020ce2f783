/*
 * Wraps an IConstraint. The no-argument constructor creates it through
 * createElement("Constraint"), stereotypes it PostCondition and names it from ResourceManager;
 * PostConditionCommande calls it inside an open transaction. setParent records the parent as a
 * constrained element rather than an owner.
 */
package com.garvato.modelio.togafarchitect.profile.businessentities.model;

import com.garvato.modelio.api.model.uml.infrastructure.IConstraint;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Constraint stereotyped "PostCondition", named from the resource manager.
 */
public class PostCondition {

	protected IConstraint element;

	public PostCondition() {
		element = (IConstraint) Modelio.getInstance().getModelingSession().getModel().createElement("Constraint");
		ModelUtils.setStereotype(element, "PostCondition");
		element.setName(ResourceManager.getName("PostCondition"));
	}

	public PostCondition(IConstraint element) {
		this.element = element;
	}

	public IConstraint getElement() {
		return element;
	}

	public void setParent(IModelElement parent) {
		this.element.addConstrainedElement(parent);
	}
}
