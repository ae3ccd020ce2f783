/*
 * Wraps an IDataType. The no-argument constructor creates a data type in the session model,
 * stereotypes it BusinessDataType and names it from ResourceManager, while the other constructor
 * wraps an existing one. setParent makes the given model tree its owner.
 */
package com.garvato.modelio.togafarchitect.profile.businessentities.model;

import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * DataType stereotyped "BusinessDataType", named from the resource manager.
 */
public class BusinessDataType {

	protected IDataType element;

	public BusinessDataType() {
		element = Modelio.getInstance().getModelingSession().getModel().createDataType();
		ModelUtils.setStereotype(element, "BusinessDataType");
		element.setName(ResourceManager.getName("BusinessDataType"));
	}

	public BusinessDataType(IDataType element) {
		this.element = element;
	}

	public IDataType getElement() {
		return element;
	}

	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}
}
