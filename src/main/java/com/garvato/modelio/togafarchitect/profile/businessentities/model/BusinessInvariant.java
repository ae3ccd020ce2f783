/*
 * Wraps an IConstraint. The no-argument constructor creates one through
 * createElement("Constraint"), stereotypes it BusinessInvariant and names it from ResourceManager,
 * and the other wraps an existing constraint. setParent sets no owner: it records the given
 * element as one the constraint constrains.
 */
package com.garvato.modelio.togafarchitect.profile.businessentities.model;

import com.garvato.modelio.api.model.uml.infrastructure.IConstraint;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Constraint stereotyped "BusinessInvariant", named from the resource manager.
 */
public class BusinessInvariant {

	protected IConstraint element;

	public BusinessInvariant() {
		element = (IConstraint) Modelio.getInstance().getModelingSession().getModel().createElement("Constraint");
		ModelUtils.setStereotype(element, "BusinessInvariant");
		element.setName(ResourceManager.getName("BusinessInvariant"));
	}

	public BusinessInvariant(IConstraint element) {
		this.element = element;
	}

	public IConstraint getElement() {
		return element;
	}

	public void setParent(IModelElement parent) {
		this.element.addConstrainedElement(parent);
	}
}
