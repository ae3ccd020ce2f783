/*
 * Holds one UML package, either created in the modeling session with its stereotype and resource
 * name applied, or adopted unchanged, and lets callers place it under an owner in the model tree
 * through setParent.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Package stereotyped "TogafOrganizationUnit", named from the resource manager.
 */
public class TogafOrganizationUnit {

	protected IPackage element;

	/**
	 * One string serves as both stereotype and resource key for the default name; the new package
	 * has no owner set here, so setParent must be called to place it.
	 */
	public TogafOrganizationUnit() {
		element = Modelio.getInstance().getModelingSession().getModel().createPackage();
		ModelUtils.setStereotype(element, "TogafOrganizationUnit");
		element.setName(ResourceManager.getName("TogafOrganizationUnit"));
	}

	/**
	 * Wraps an existing package without applying a stereotype or name.
	 */
	public TogafOrganizationUnit(IPackage element) {
		this.element = element;
	}

	public IPackage getElement() {
		return element;
	}

	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
