/*
 * Holds one UML collaboration, either created in the modeling session with its stereotype and
 * resource name applied, or adopted unchanged, and lets callers place it under an owner in the
 * model tree through setParent.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Collaboration stereotyped "TogafServiceContract", named from the resource manager.
 */
public class TogafServiceContract {

	protected ICollaboration element;

	/**
	 * One string serves as both stereotype and resource key for the default name; the new
	 * collaboration has no owner set here, so setParent must be called to place it.
	 */
	public TogafServiceContract() {
		element = Modelio.getInstance().getModelingSession().getModel().createCollaboration();
		ModelUtils.setStereotype(element, "TogafServiceContract");
		element.setName(ResourceManager.getName("TogafServiceContract"));
	}

	/**
	 * Wraps an existing collaboration without applying a stereotype or name.
	 */
	public TogafServiceContract(ICollaboration element) {
		this.element = element;
	}

	public ICollaboration getElement() {
		return element;
	}

	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
