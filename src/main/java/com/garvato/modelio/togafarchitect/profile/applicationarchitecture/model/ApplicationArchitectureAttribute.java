/*
 * Wraps a UML attribute stereotyped "ApplicationArchitectureAttribute". The no-argument
 * constructor creates, stereotypes and names a new attribute in the session's model. The other
 * constructor only wraps an existing attribute, leaving its stereotype and name as they are.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Attribute stereotyped "ApplicationArchitectureAttribute", named from the resource manager.
 */
public class ApplicationArchitectureAttribute {

	protected IAttribute element;

	public ApplicationArchitectureAttribute() {
		element = Modelio.getInstance().getModelingSession().getModel().createAttribute();
		ModelUtils.setStereotype(element, "ApplicationArchitectureAttribute");
		element.setName(ResourceManager.getName("ApplicationArchitectureAttribute"));
	}

	public ApplicationArchitectureAttribute(IAttribute element) {
		this.element = element;
	}

	public IAttribute getElement() {
		return element;
	}

	/**
	 * Ownership is given through the classifier's addPart, not through setOwner on the attribute.
	 */
	public void setParent(IClassifier parent) {
		parent.addPart(this.element);
	}
}
