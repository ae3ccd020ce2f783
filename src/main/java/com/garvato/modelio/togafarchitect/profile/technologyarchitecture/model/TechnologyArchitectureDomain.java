/*
 * Wraps a UML package stereotyped "TechnologyArchitectureDomain". The no-argument constructor
 * creates a new package in the current modeling session, stereotypes it and names it; the other
 * constructor adopts an existing package unchanged.
 */
package com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Package stereotyped "TechnologyArchitectureDomain", named from the resource manager.
 */
public class TechnologyArchitectureDomain {

	protected IPackage element;

	public TechnologyArchitectureDomain() {
		element = Modelio.getInstance().getModelingSession().getModel().createPackage();
		// Added only when absent; if the profile lacks this stereotype for packages, an
		// IllegalStateException is thrown.
		ModelUtils.setStereotype(element, "TechnologyArchitectureDomain");
		// The name is read from the message key TechnologyArchitectureDomain_NAME.
		element.setName(ResourceManager.getName("TechnologyArchitectureDomain"));
	}

	public TechnologyArchitectureDomain(IPackage element) {
		this.element = element;
	}

	public IPackage getElement() {
		return element;
	}

	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
