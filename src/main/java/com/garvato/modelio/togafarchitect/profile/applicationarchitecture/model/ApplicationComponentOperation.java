/*
 * Wraps a UML operation stereotyped "ApplicationComponentOperation". The no-argument constructor
 * creates, stereotypes and names a new operation in the session's model. The other constructor
 * only wraps an existing operation, leaving its stereotype and name untouched.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Operation stereotyped "ApplicationComponentOperation", named from the resource manager.
 */
public class ApplicationComponentOperation {

	protected IOperation element;

	public ApplicationComponentOperation() {
		element = Modelio.getInstance().getModelingSession().getModel().createOperation();
		ModelUtils.setStereotype(element, "ApplicationComponentOperation");
		element.setName(ResourceManager.getName("ApplicationComponentOperation"));
	}

	public ApplicationComponentOperation(IOperation element) {
		this.element = element;
	}

	public IOperation getElement() {
		return element;
	}

	/**
	 * Ownership is given through the classifier's addPart, not through setOwner on the operation.
	 */
	public void setParent(IClassifier parent) {
		parent.addPart(this.element);
	}
}
