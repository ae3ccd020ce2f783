/*
 * Holds one validation finding; its fields are set once by the constructor and then only read.
 */
package com.garvato.modelio.persistentprofile.validation.ui;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

/**
 * One finding of a validation: its nature, its message and the element concerned.
 */
public class ReportEntry {

	/**
	 * ModelValidation fails a model only on Error; Warning entries are printed but still pass.
	 */
	public enum Nature {
		Error, Warning
	}

	private final Nature nature;

	private final String message;

	/**
	 * Must not be null for entries ModelValidation prints, as it reads this element's name.
	 */
	private final IModelElement element;

	public ReportEntry(Nature nature, String message, IModelElement element) {
		this.nature = nature;
		this.message = message;
		this.element = element;
	}

	public Nature getNature() {
		return this.nature;
	}

	public String getMessage() {
		return this.message;
	}

	public IModelElement getElement() {
		return this.element;
	}
}
