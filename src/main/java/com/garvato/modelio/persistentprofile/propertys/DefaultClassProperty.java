package com.garvato.modelio.persistentprofile.propertys;

import com.garvato.modelio.api.model.uml.statik.IClass;

/**
 * A class that is not persistent may become an Entity.
 */
public class DefaultClassProperty extends StereotypeChoiceProperty {
	public DefaultClassProperty() {
		super(IClass.class, "Entity");
	}
}
