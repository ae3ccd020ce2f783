/*
 * Holds one UML signal, either created in the modeling session with its stereotype and resource
 * name applied, or adopted unchanged, and lets callers place it under an owner in the model tree.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.model;

import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Signal stereotyped "TogafProduct", named from the resource manager.
 */
public class TogafProduct {

	protected ISignal element;

	/**
	 * One string serves as both stereotype and resource key for the default name; no owner is set
	 * here, so setParent must place the signal.
	 */
	public TogafProduct() {
		element = Modelio.getInstance().getModelingSession().getModel().createSignal();
		ModelUtils.setStereotype(element, "TogafProduct");
		element.setName(ResourceManager.getName("TogafProduct"));
	}

	/**
	 * Wraps an existing signal without applying a stereotype or name.
	 */
	public TogafProduct(ISignal element) {
		this.element = element;
	}

	public ISignal getElement() {
		return element;
	}

	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
