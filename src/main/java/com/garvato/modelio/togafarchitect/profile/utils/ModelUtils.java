package com.garvato.modelio.togafarchitect.profile.utils;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;

/**
 * Model helpers of the profile wrappers.
 */
public class ModelUtils {

	/**
	 * Adds the stereotype of the TogafArchitect profile named so to the element, once.
	 * @throws StereotypeNotFoundException when the profile has no such stereotype for the
	 * element's metaclass
	 */
	public static void setStereotype(IModelElement element, String stereotypeName) {
		if (!element.isStereotyped(stereotypeName)) {
			try {
				element.addStereotype(stereotypeName);
			} catch (StereotypeNotFoundException e) {
				throw new IllegalStateException("No stereotype '" + stereotypeName + "' for " + element.getMetaclassName(), e);
			}
		}
	}
}
