/*
 * Wraps a UML signal stereotyped "TogafEvent", either created and named from ResourceManager or
 * adopted; setParent gives it an owner in the model tree.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.model;

import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Signal stereotyped "TogafEvent", named from the resource manager.
 */
public class TogafEvent {

	protected ISignal element;

	public TogafEvent() {
		// The stereotype is applied before the name, and both use the key "TogafEvent".
		element = Modelio.getInstance().getModelingSession().getModel().createSignal();
		ModelUtils.setStereotype(element, "TogafEvent");
		element.setName(ResourceManager.getName("TogafEvent"));
	}

	/**
	 * An adopted signal keeps its own name and stereotypes.
	 */
	public TogafEvent(ISignal element) {
		this.element = element;
	}

	public ISignal getElement() {
		return element;
	}

	/**
	 * Neither constructor sets an owner; the signal is placed in the model only here.
	 */
	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
