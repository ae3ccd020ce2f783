/*
 * Wraps a Modelio package as a layer of the framework tree: subclasses either create a fresh
 * package through the module's modeling session or adopt an existing one, and setParent attaches
 * that package under a model owner or a template parameter.
 */
package com.garvato.modelio.modaf.profile.structure.model;

import com.garvato.modelio.modaf.impl.MODAFModule;

import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.metamodel.uml.statik.TemplateParameter;

public class Layer {

	protected Package element;

	public Layer() {
		this.element = MODAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage();
	}

	public Layer(final Package element) {
		this.element = element;
	}

	/**
	 * @return the element
	 */
	public Package getElement() {
		return this.element;
	}

	public void setParent(final ModelTree parent) {
		this.element.setOwner(parent);
	}

	public void setParent(final TemplateParameter parent) {
		this.element.setOwnerTemplateParameter(parent);
	}
}
