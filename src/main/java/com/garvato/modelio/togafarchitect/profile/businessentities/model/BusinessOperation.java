/*
 * Wraps an IOperation. The no-argument constructor creates an operation in the session model,
 * stereotypes it BusinessOperation and names it from ResourceManager, and the other wraps an
 * existing operation. setParent adds the operation as a part of the given classifier.
 */
package com.garvato.modelio.togafarchitect.profile.businessentities.model;

import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Operation stereotyped "BusinessOperation", named from the resource manager.
 */
public class BusinessOperation {

	protected IOperation element;

	public BusinessOperation() {
		element = Modelio.getInstance().getModelingSession().getModel().createOperation();
		ModelUtils.setStereotype(element, "BusinessOperation");
		element.setName(ResourceManager.getName("BusinessOperation"));
	}

	public BusinessOperation(IOperation element) {
		this.element = element;
	}

	public IOperation getElement() {
		return element;
	}

	public void setParent(IClassifier parent) {
		parent.addPart(this.element);
	}
}
