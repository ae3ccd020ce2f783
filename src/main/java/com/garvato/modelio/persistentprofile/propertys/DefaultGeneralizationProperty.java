package com.garvato.modelio.persistentprofile.propertys;

import com.garvato.modelio.api.model.uml.statik.IGeneralization;

/**
 * A generalization that is not persistent may become a ClassHierarchy.
 */
public class DefaultGeneralizationProperty extends StereotypeChoiceProperty {
	public DefaultGeneralizationProperty() {
		super(IGeneralization.class, "ClassHierarchy");
	}
}
