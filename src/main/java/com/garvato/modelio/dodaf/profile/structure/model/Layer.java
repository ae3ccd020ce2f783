package com.garvato.modelio.dodaf.profile.structure.model;

import com.garvato.modelio.dodaf.impl.DoDAFModule;

import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.TemplateParameter;

/**
 * A Layer in DoDAF
 */
public class Layer {

	/**
	 * This package stands for the layer; both setParent overloads only change who owns it.
	 */
	protected org.modelio.metamodel.uml.statik.Package element;

	/**
	 * Default Constructor : Creates a package
	 */
	public Layer() {
		// Each Layer built this way adds a new package to the model. It needs DoDAFModule already
		// constructed, or getInstance() returns null.
		element = DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage();
	}

	/**
	 * Constructor 
	 * @param element
	 */
	public Layer(final org.modelio.metamodel.uml.statik.Package element) {
		this.element = element;
	}

	/**
	 * Get the package of this object
	 * 
	 * @return the package
	 */
	public org.modelio.metamodel.uml.statik.Package getElement() {
		return element;
	}

	/**
	 * Allows to symbolize an addition into a subpackage
	 * @param parent
	 */
	public void setParent(ModelTree parent) {
		// A literal null argument is ambiguous between the two setParent overloads; cast it to the
		// intended type.
		element.setOwner(parent);
	}

	/**
	 * Allows to symbolize an addition into a subpackage
	 * @param parent
	 */
	public void setParent(TemplateParameter parent) {
		element.setOwnerTemplateParameter(parent);
	}
}
