/*
 * Wraps a UML node stereotyped "TogafBus". The no-argument constructor creates a new node in the
 * current modeling session, stereotypes it and names it; the other constructor adopts an existing
 * node unchanged.
 */
package com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INode;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Node stereotyped "TogafBus", named from the resource manager.
 */
public class TogafBus {

	protected INode element;

	public TogafBus() {
		element = (INode) Modelio.getInstance().getModelingSession().getModel().createElement("Node");
		// Added only when absent; a stereotype unknown for nodes throws IllegalStateException.
		ModelUtils.setStereotype(element, "TogafBus");
		// The name is read from the message key TogafBus_NAME.
		element.setName(ResourceManager.getName("TogafBus"));
	}

	public TogafBus(INode element) {
		this.element = element;
	}

	public INode getElement() {
		return element;
	}

	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
