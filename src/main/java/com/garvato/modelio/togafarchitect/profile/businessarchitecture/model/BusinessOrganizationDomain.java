/*
 * Wraps a UML package stereotyped "BusinessOrganizationDomain". The no-argument constructor
 * creates and names a new package, the other adopts an existing one, and setParent places it in
 * the model tree.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Package stereotyped "BusinessOrganizationDomain", named from the resource manager.
 */
public class BusinessOrganizationDomain {

	protected IPackage element;

	/**
	 * The stereotype is applied before the name, which ResourceManager looks up under the same key
	 * as the stereotype.
	 */
	public BusinessOrganizationDomain() {
		element = Modelio.getInstance().getModelingSession().getModel().createPackage();
		ModelUtils.setStereotype(element, "BusinessOrganizationDomain");
		element.setName(ResourceManager.getName("BusinessOrganizationDomain"));
	}

	/**
	 * An adopted package keeps its own name and stereotypes.
	 */
	public BusinessOrganizationDomain(IPackage element) {
		this.element = element;
	}

	public IPackage getElement() {
		return element;
	}

	/**
	 * Neither constructor sets an owner; placement happens only here.
	 */
	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
