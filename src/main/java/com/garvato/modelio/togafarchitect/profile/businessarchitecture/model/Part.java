/*
 * Wraps a UML dependency stereotyped "Part", either newly created and stereotyped or adopted;
 * setParent connects its source and target.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.model;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;

/**
 * Dependency stereotyped "Part".
 */
public class Part {

	/**
	 * The wrapped dependency is protected, so it is visible to subclasses and to this package.
	 */
	protected IDependency element;

	public Part() {
		// The stereotype is applied here, while both ends are left for setParent.
		element = Modelio.getInstance().getModelingSession().getModel().createDependency();
		ModelUtils.setStereotype(element, "Part");
	}

	/**
	 * The given dependency is wrapped as is, without a stereotype check.
	 */
	public Part(IDependency element) {
		this.element = element;
	}

	public IDependency getElement() {
		return element;
	}

	/**
	 * The source is the impacted element, the target the one it depends on.
	 */
	public void setParent(IModelElement source, IModelElement target) {
		this.element.setImpacted(source);
		this.element.setDependsOn(target);
	}
}
