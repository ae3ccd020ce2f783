package com.garvato.modelio.persistentprofile.model.uml;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.persistentprofile.utils.StereotypeUtils;

/**
 * A model class seen by the persistent profile.
 */
public class Class {
	private final IClass element;

	public Class(IClass element) {
		this.element = element;
	}

	/**
	 * Adds the stereotype unless the class already has it.
	 */
	public void setStereotype(String name) {
		StereotypeUtils.addStereotype(name, this.element);
	}
}
