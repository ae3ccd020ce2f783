/*
 * Holds one UML operation, either created in the modeling session with its stereotype and resource
 * name applied, or adopted unchanged, and attaches it to a classifier on request.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Operation stereotyped "TogafServiceOperation", named from the resource manager.
 */
public class TogafServiceOperation {

	protected IOperation element;

	/**
	 * No owner is set here, so the operation stays detached until setParent hands it to a
	 * classifier.
	 */
	public TogafServiceOperation() {
		element = Modelio.getInstance().getModelingSession().getModel().createOperation();
		ModelUtils.setStereotype(element, "TogafServiceOperation");
		element.setName(ResourceManager.getName("TogafServiceOperation"));
	}

	public TogafServiceOperation(IOperation element) {
		this.element = element;
	}

	public IOperation getElement() {
		return element;
	}

	/**
	 * Attachment goes through the classifier's addPart rather than a setOwner call on the
	 * operation, so a null parent throws NullPointerException.
	 */
	public void setParent(IClassifier parent) {
		parent.addPart(this.element);
	}
}
