/*
 * Wraps one UML operation stereotyped TogafISServiceOperation, created in the current modeling
 * session or adopted, and adds it to a classifier.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Operation stereotyped "TogafISServiceOperation", named from the resource manager.
 */
public class TogafISServiceOperation {

	protected IOperation element;

	public TogafISServiceOperation() {
		// No owner is passed at creation.
		element = Modelio.getInstance().getModelingSession().getModel().createOperation();
		ModelUtils.setStereotype(element, "TogafISServiceOperation");
		element.setName(ResourceManager.getName("TogafISServiceOperation"));
	}

	public TogafISServiceOperation(IOperation element) {
		this.element = element;
	}

	public IOperation getElement() {
		return element;
	}

	public void setParent(IClassifier parent) {
		// Attachment goes through the classifier's addPart rather than a setter on the operation,
		// so the call runs the other way round from the other wrappers.
		parent.addPart(this.element);
	}
}
