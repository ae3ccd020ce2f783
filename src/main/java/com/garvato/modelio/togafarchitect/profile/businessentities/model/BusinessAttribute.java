/*
 * Wraps an IAttribute. The no-argument constructor creates a new attribute in the session model,
 * gives it the BusinessAttribute stereotype and a name from ResourceManager. The other constructor
 * wraps an existing attribute unchanged. setParent adds the attribute as a part of the given
 * classifier.
 */
package com.garvato.modelio.togafarchitect.profile.businessentities.model;

import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Attribute stereotyped "BusinessAttribute", named from the resource manager.
 */
public class BusinessAttribute {

	protected IAttribute element;

	public BusinessAttribute() {
		element = Modelio.getInstance().getModelingSession().getModel().createAttribute();
		ModelUtils.setStereotype(element, "BusinessAttribute");
		element.setName(ResourceManager.getName("BusinessAttribute"));
	}

	public BusinessAttribute(IAttribute element) {
		this.element = element;
	}

	public IAttribute getElement() {
		return element;
	}

	public void setParent(IClassifier parent) {
		parent.addPart(this.element);
	}
}
