/*
 * Wraps a UML node stereotyped "HeadquarterLocation". The node is either created and named from
 * ResourceManager or adopted, and setParent gives it an owner in the model tree.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INode;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Node stereotyped "HeadquarterLocation", named from the resource manager.
 */
public class HeadquarterLocation {

	protected INode element;

	public HeadquarterLocation() {
		// The node is created by metaclass name and cast, so the cast fails with
		// ClassCastException if the returned element is not an INode.
		element = (INode) Modelio.getInstance().getModelingSession().getModel().createElement("Node");
		ModelUtils.setStereotype(element, "HeadquarterLocation");
		element.setName(ResourceManager.getName("HeadquarterLocation"));
	}

	/**
	 * An adopted node keeps its existing name and stereotypes.
	 */
	public HeadquarterLocation(INode element) {
		this.element = element;
	}

	public INode getElement() {
		return element;
	}

	/**
	 * The constructors set no owner; the owner is set only here.
	 */
	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
