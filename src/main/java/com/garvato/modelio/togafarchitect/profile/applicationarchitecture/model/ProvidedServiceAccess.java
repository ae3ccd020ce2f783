/*
 * Wraps one UML port stereotyped ProvidedServiceAccess, either new or adopted, and attaches it to
 * either a classifier or an instance.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Port stereotyped "ProvidedServiceAccess", named from the resource manager.
 */
public class ProvidedServiceAccess {

	protected IPort element;

	public ProvidedServiceAccess() {
		// Created without an owner being passed; one of the setParent overloads attaches it.
		element = Modelio.getInstance().getModelingSession().getModel().createPort();
		ModelUtils.setStereotype(element, "ProvidedServiceAccess");
		element.setName(ResourceManager.getName("ProvidedServiceAccess"));
	}

	public ProvidedServiceAccess(IPort element) {
		this.element = element;
	}

	public IPort getElement() {
		return element;
	}

	/**
	 * Java picks this overload or the IInstance one by the argument's static type; on a classifier
	 * the port is set as an internal owner.
	 */
	public void setParent(IClassifier parent) {
		this.element.setInternalOwner(parent);
	}

	/**
	 * A port of an instance belongs to it as its cluster.
	 */
	public void setParent(IInstance parent) {
		this.element.setCluster(parent);
	}
}
