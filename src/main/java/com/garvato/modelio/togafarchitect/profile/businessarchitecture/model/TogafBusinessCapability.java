/*
 * Wraps a UML interface stereotyped "TogafBusinessCapability". The interface is either created and
 * given a name from ResourceManager or adopted as is, and setParent places it under an owner in
 * the model tree.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Interface stereotyped "TogafBusinessCapability", named from the resource manager.
 */
public class TogafBusinessCapability {

	protected IInterface element;

	public TogafBusinessCapability() {
		// The stereotype is applied before the name, which is looked up under the same key.
		element = Modelio.getInstance().getModelingSession().getModel().createInterface();
		ModelUtils.setStereotype(element, "TogafBusinessCapability");
		element.setName(ResourceManager.getName("TogafBusinessCapability"));
	}

	/**
	 * An adopted interface keeps its own name and stereotypes.
	 */
	public TogafBusinessCapability(IInterface element) {
		this.element = element;
	}

	public IInterface getElement() {
		return element;
	}

	/**
	 * Ownership is set only here; neither constructor places the interface.
	 */
	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
