/*
 * Wraps a UML node stereotyped "DeploymentServer". The no-argument constructor creates a new node
 * in the current modeling session, stereotypes it and names it; the other constructor adopts an
 * existing node unchanged.
 */
package com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INode;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Node stereotyped "DeploymentServer", named from the resource manager.
 */
public class DeploymentServer {

	protected INode element;

	public DeploymentServer() {
		element = (INode) Modelio.getInstance().getModelingSession().getModel().createElement("Node");
		// Added only when absent; a stereotype unknown for nodes throws IllegalStateException.
		ModelUtils.setStereotype(element, "DeploymentServer");
		// The name is read from the message key DeploymentServer_NAME.
		element.setName(ResourceManager.getName("DeploymentServer"));
	}

	public DeploymentServer(INode element) {
		this.element = element;
	}

	public INode getElement() {
		return element;
	}

	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
