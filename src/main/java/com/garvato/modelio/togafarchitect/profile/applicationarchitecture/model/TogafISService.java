/*
 * Wraps one UML interface stereotyped TogafISService, created in the current modeling session or
 * adopted. It places the interface under a model-tree owner.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Interface stereotyped "TogafISService", named from the resource manager.
 */
public class TogafISService {

	protected IInterface element;

	public TogafISService() {
		// The interface gets no owner at creation; setParent attaches it.
		element = Modelio.getInstance().getModelingSession().getModel().createInterface();
		ModelUtils.setStereotype(element, "TogafISService");
		element.setName(ResourceManager.getName("TogafISService"));
	}

	/**
	 * Adopted as given.
	 */
	public TogafISService(IInterface element) {
		this.element = element;
	}

	public IInterface getElement() {
		return element;
	}

	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
