/*
 * Wraps an IEnumeration. The no-argument constructor creates one through
 * createElement("Enumeration"), stereotypes it TogafEnumeration and names it from ResourceManager;
 * TogafEnumerationCommande calls it inside a transaction. setParent makes the given model tree its
 * owner.
 */
package com.garvato.modelio.togafarchitect.profile.businessentities.model;

import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Enumeration stereotyped "TogafEnumeration", named from the resource manager.
 */
public class TogafEnumeration {

	protected IEnumeration element;

	public TogafEnumeration() {
		element = (IEnumeration) Modelio.getInstance().getModelingSession().getModel().createElement("Enumeration");
		ModelUtils.setStereotype(element, "TogafEnumeration");
		element.setName(ResourceManager.getName("TogafEnumeration"));
	}

	public TogafEnumeration(IEnumeration element) {
		this.element = element;
	}

	public IEnumeration getElement() {
		return element;
	}

	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
