/*
 * Wraps one UML class stereotyped ServiceDataFragment, either freshly created in the current
 * modeling session or adopted. It attaches the class to a model-tree owner on request.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Class stereotyped "ServiceDataFragment", named from the resource manager.
 */
public class ServiceDataFragment {

	protected IClass element;

	public ServiceDataFragment() {
		// Created with no owner passed; setParent places it.
		element = Modelio.getInstance().getModelingSession().getModel().createClass();
		ModelUtils.setStereotype(element, "ServiceDataFragment");
		element.setName(ResourceManager.getName("ServiceDataFragment"));
	}

	/**
	 * The adopted element is stored without checking its stereotype.
	 */
	public ServiceDataFragment(IClass element) {
		this.element = element;
	}

	public IClass getElement() {
		return element;
	}

	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
