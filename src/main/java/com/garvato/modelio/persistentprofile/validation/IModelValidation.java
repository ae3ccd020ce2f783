package com.garvato.modelio.persistentprofile.validation;

import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;

import java.util.Collection;

/**
 * Validation of persistent data models and entities. The generation flag says whether the
 * transformation will also generate routines for the validated elements.
 */
public interface IModelValidation {

	/**
	 * validate a dataModel
	 * 
	 * @param element
	 *            dataModel
	 * @param generation
	 *            : if the transformation generates some routine for the element
	 */
	public boolean validateDataModel(RootDataModel element, boolean generation);

	/**
	 * validate a dataModel
	 * 
	 * @param element
	 *            dataModel
	 * @param generation
	 *            : if the transformation generates some routine for the element
	 */
	public boolean validateDataModel(Collection <RootDataModel> element,  boolean generation);

	/**
	 * Validate entity
	 * @param elements
	 *            entities
	 * @param generation
	 *            : if the transformation generates some routine for the elements
	 */
	public boolean validateEntitys (Collection <Entity> elements,  boolean generation);
}
