package com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;

/**
 * Dependency stereotyped "Connexion".
 */
public class Connexion {

	protected IDependency element;

	public Connexion() {
		element = Modelio.getInstance().getModelingSession().getModel().createDependency();
		ModelUtils.setStereotype(element, "Connexion");
	}

	public Connexion(IDependency element) {
		this.element = element;
	}

	/**
	 * A new dependency from the source to the target.
	 */
	public Connexion(IModelElement source, IModelElement target) {
		this();
		setParent(source, target);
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
