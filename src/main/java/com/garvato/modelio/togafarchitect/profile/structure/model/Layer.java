/*
 * Wraps a model package that acts as a layer, either creating a new package in the current
 * modeling session or adopting an existing one, and reparents it under a model tree or a template
 * parameter.
 */
package com.garvato.modelio.togafarchitect.profile.structure.model;

import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

public class Layer {

	/**
	 * Wrapped package; subclasses assign it and apply their own stereotype.
	 */
	protected IPackage element;

	public Layer() {
		element = Modelio.getInstance().getModelingSession().getModel().createPackage();
		ModelUtils.setStereotype(element, "Layer");
		element.setName(ResourceManager.getName("Layer"));
	}

	public Layer(IPackage element) {
		this.element = element;
	}

	public IPackage getElement() {
		return element;
	}

	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}

	public void setParent(ITemplateParameter parent) {
		this.element.setOwnerTemplateParameter(parent);
	}

}
