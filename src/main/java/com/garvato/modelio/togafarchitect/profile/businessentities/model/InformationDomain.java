/*
 * Wraps an IPackage. The no-argument constructor creates a package in the session model with the
 * InformationDomain stereotype and a ResourceManager name, and the other wraps an existing
 * package. setParent sets the given model tree as the package's owner.
 */
package com.garvato.modelio.togafarchitect.profile.businessentities.model;

import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Package stereotyped "InformationDomain", named from the resource manager.
 */
public class InformationDomain {

	protected IPackage element;

	public InformationDomain() {
		element = Modelio.getInstance().getModelingSession().getModel().createPackage();
		ModelUtils.setStereotype(element, "InformationDomain");
		element.setName(ResourceManager.getName("InformationDomain"));
	}

	public InformationDomain(IPackage element) {
		this.element = element;
	}

	public IPackage getElement() {
		return element;
	}

	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
