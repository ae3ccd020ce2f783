package com.garvato.modelio.persistentprofile.utils;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;

/**
 * Puts the profile's stereotypes on model elements. The caller owns the transaction.
 */
public class StereotypeUtils {

	/**
	 * Adds the stereotype unless the element already has it.
	 * 
	 * @throws IllegalArgumentException when no deployed profile defines the stereotype for the
	 *             element's metaclass
	 */
	public static void addStereotype(String name, IModelElement element) {
		try {
			element.addStereotype(name);
		} catch (StereotypeNotFoundException e) {
			throw new IllegalArgumentException("Unknown stereotype " + name + " for " + element.getName(), e);
		}
	}
}
