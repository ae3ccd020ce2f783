/*
 * Wraps a UML package stereotyped "ApplicationArchitectureDomain". The no-argument constructor
 * creates, stereotypes and names a new package in the session's model. The other constructor wraps
 * an existing package without changing its stereotype or name.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Package stereotyped "ApplicationArchitectureDomain", named from the resource manager.
 */
public class ApplicationArchitectureDomain {

	protected IPackage element;

	public ApplicationArchitectureDomain() {
		element = Modelio.getInstance().getModelingSession().getModel().createPackage();
		ModelUtils.setStereotype(element, "ApplicationArchitectureDomain");
		element.setName(ResourceManager.getName("ApplicationArchitectureDomain"));
	}

	public ApplicationArchitectureDomain(IPackage element) {
		this.element = element;
	}

	public IPackage getElement() {
		return element;
	}

	/**
	 * The owner is set from the package side with setOwner, so any IModelTree can be the parent.
	 */
	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
