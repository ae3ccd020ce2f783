package com.garvato.modelio.persistentprofile.model.uml;

import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.persistentprofile.utils.StereotypeUtils;

/**
 * A model package seen by the persistent profile.
 */
public class Package {
	private final IPackage element;

	public Package(IPackage element) {
		this.element = element;
	}

	/**
	 * Adds the stereotype unless the package already has it.
	 */
	public void setStereotype(String name) {
		StereotypeUtils.addStereotype(name, this.element);
	}
}
