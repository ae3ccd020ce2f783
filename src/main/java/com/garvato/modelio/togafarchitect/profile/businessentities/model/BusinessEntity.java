/*
 * Wraps an IClass. The no-argument constructor creates a class in the session model with the
 * BusinessEntity stereotype and a name taken from ResourceManager, and the other wraps an existing
 * class. setParent places the class under the given model tree by setting its owner.
 */
package com.garvato.modelio.togafarchitect.profile.businessentities.model;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Class stereotyped "BusinessEntity", named from the resource manager.
 */
public class BusinessEntity {

	protected IClass element;

	public BusinessEntity() {
		element = Modelio.getInstance().getModelingSession().getModel().createClass();
		ModelUtils.setStereotype(element, "BusinessEntity");
		element.setName(ResourceManager.getName("BusinessEntity"));
	}

	public BusinessEntity(IClass element) {
		this.element = element;
	}

	public IClass getElement() {
		return element;
	}

	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
