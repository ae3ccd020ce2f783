/*
 * Holds one UML activity, either created in the modeling session with its stereotype and resource
 * name applied, or adopted unchanged, and lets callers place it under an owning namespace.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Activity stereotyped "TogafProcess", named from the resource manager.
 */
public class TogafProcess {

	protected IActivity element;

	/**
	 * One string serves as both stereotype and resource key for the default name; no owner is set
	 * here.
	 */
	public TogafProcess() {
		element = Modelio.getInstance().getModelingSession().getModel().createActivity();
		ModelUtils.setStereotype(element, "TogafProcess");
		element.setName(ResourceManager.getName("TogafProcess"));
	}

	/**
	 * Wraps an existing activity without applying a stereotype or name.
	 */
	public TogafProcess(IActivity element) {
		this.element = element;
	}

	public IActivity getElement() {
		return element;
	}

	/**
	 * The owner here is typed as an INameSpace, not the IModelTree that the other element wrappers
	 * take.
	 */
	public void setParent(INameSpace parent) {
		this.element.setOwner(parent);
	}
}
