/*
 * Wraps a UML class stereotyped "TogafBusinessCollaboration", either by creating and naming one or
 * by adopting an existing one; setParent gives it an owner in the model tree.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Class stereotyped "TogafBusinessCollaboration", named from the resource manager.
 */
public class TogafBusinessCollaboration {

	protected IClass element;

	public TogafBusinessCollaboration() {
		// The stereotype is applied before the name, and ResourceManager supplies the name under
		// the same key.
		element = Modelio.getInstance().getModelingSession().getModel().createClass();
		ModelUtils.setStereotype(element, "TogafBusinessCollaboration");
		element.setName(ResourceManager.getName("TogafBusinessCollaboration"));
	}

	/**
	 * The adopted class keeps its own name and stereotypes.
	 */
	public TogafBusinessCollaboration(IClass element) {
		this.element = element;
	}

	public IClass getElement() {
		return element;
	}

	/**
	 * The constructors set no owner, so this call places the class in the model.
	 */
	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
