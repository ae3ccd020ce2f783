package com.garvato.modelio.persistentprofile.propertys;

import com.garvato.modelio.api.model.uml.statik.IAttribute;

/**
 * An attribute that is not persistent may become an Identifier or a PersistentAttribute.
 */
public class DefaultAttributeProperty extends StereotypeChoiceProperty {
	public DefaultAttributeProperty() {
		super(IAttribute.class, "Identifier", "PersistentAttribute");
	}
}
