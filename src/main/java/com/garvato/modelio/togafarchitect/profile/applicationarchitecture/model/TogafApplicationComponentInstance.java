/*
 * Wraps one UML instance stereotyped TogafApplicationComponentInstance, created in the current
 * modeling session or adopted. It places the instance under a namespace owner.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Instance stereotyped "TogafApplicationComponentInstance", named from the resource manager.
 */
public class TogafApplicationComponentInstance {

	protected IInstance element;

	public TogafApplicationComponentInstance() {
		// createElement is asked for an element by the name "Instance" and returns a general type,
		// hence the cast; a result that is not an IInstance would throw ClassCastException.
		element = (IInstance) Modelio.getInstance().getModelingSession().getModel().createElement("Instance");
		ModelUtils.setStereotype(element, "TogafApplicationComponentInstance");
		element.setName(ResourceManager.getName("TogafApplicationComponentInstance"));
	}

	public TogafApplicationComponentInstance(IInstance element) {
		this.element = element;
	}

	public IInstance getElement() {
		return element;
	}

	public void setParent(INameSpace parent) {
		// The owner here must be a namespace, not a model tree as for the component wrappers.
		this.element.setOwner(parent);
	}
}
