package com.garvato.modelio.persistentprofile.validation;

/**
 * Gives the validation of persistent models for each target.
 */
public class ValidationFactory {

	/**
	 * A new Hibernate validation, with an empty report, on each call.
	 */
	public static IModelValidation getHibernateValidation() {
		return new ModelHibernateValidation();
	}
}
