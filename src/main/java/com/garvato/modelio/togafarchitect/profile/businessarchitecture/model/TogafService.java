/*
 * Holds one UML interface, either created in the modeling session with its stereotype and resource
 * name applied, or adopted unchanged, and lets callers place it under an owner in the model tree.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Interface stereotyped "TogafService", named from the resource manager.
 */
public class TogafService {

	protected IInterface element;

	/**
	 * One string serves as both stereotype and resource key for the default name; the new
	 * interface gets no owner here, so setParent must place it.
	 */
	public TogafService() {
		element = Modelio.getInstance().getModelingSession().getModel().createInterface();
		ModelUtils.setStereotype(element, "TogafService");
		element.setName(ResourceManager.getName("TogafService"));
	}

	/**
	 * Wraps an existing interface without applying a stereotype or name.
	 */
	public TogafService(IInterface element) {
		this.element = element;
	}

	public IInterface getElement() {
		return element;
	}

	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
