/*
 * Carries the model elements a product script asked to be handled next, as an array copied from
 * the list given to Product.addSubElements.
 */
package com.garvato.modelio.cxxdesigner.engine.impl;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.cxxdesigner.engine.api.ITask;

public class SubElementsTask implements ITask {
	IModelElement[] elements = null;
	
	public IModelElement[] getSubElements(){
		return elements;
	}
	public SubElementsTask(IModelElement[] subElements) {
		this.elements = subElements;
	}
	
	public String toString(){
		return "SubElements - "+elements;
	}

}
