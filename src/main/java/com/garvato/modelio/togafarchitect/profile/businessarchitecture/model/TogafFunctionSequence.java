/*
 * Holds one UML interface, either created in the modeling session with its stereotype and resource
 * name applied, or adopted unchanged, and lets callers place it under an owner in the model tree
 * through setParent.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Interface stereotyped "TogafFunctionSequence", named from the resource manager.
 */
public class TogafFunctionSequence {

	protected IInterface element;

	/**
	 * One string serves as both stereotype and resource key for the default name; the new
	 * interface has no owner set here, so setParent must be called to place it.
	 */
	public TogafFunctionSequence() {
		element = Modelio.getInstance().getModelingSession().getModel().createInterface();
		ModelUtils.setStereotype(element, "TogafFunctionSequence");
		element.setName(ResourceManager.getName("TogafFunctionSequence"));
	}

	/**
	 * Wraps an existing interface without applying a stereotype or name.
	 */
	public TogafFunctionSequence(IInterface element) {
		this.element = element;
	}

	public IInterface getElement() {
		return element;
	}

	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
