/*
 * Wraps a UML operation stereotyped "TogafBusinessOperation". It is created and named from
 * ResourceManager or adopted as is, and setParent attaches it to a classifier.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Operation stereotyped "TogafBusinessOperation", named from the resource manager.
 */
public class TogafBusinessOperation {

	protected IOperation element;

	public TogafBusinessOperation() {
		// The stereotype is applied before the name, and both use the same key.
		element = Modelio.getInstance().getModelingSession().getModel().createOperation();
		ModelUtils.setStereotype(element, "TogafBusinessOperation");
		element.setName(ResourceManager.getName("TogafBusinessOperation"));
	}

	/**
	 * An adopted operation keeps its existing name and stereotypes.
	 */
	public TogafBusinessOperation(IOperation element) {
		this.element = element;
	}

	public IOperation getElement() {
		return element;
	}

	/**
	 * Unlike the tree-owned wrappers, the operation is attached by adding it as a part of the
	 * classifier rather than through setOwner.
	 */
	public void setParent(IClassifier parent) {
		parent.addPart(this.element);
	}
}
