package com.garvato.modelio.persistentprofile.propertys;

import com.garvato.modelio.api.model.uml.statik.IAssociation;

/**
 * An association that is not persistent may become a Relationship.
 */
public class DefaultAssociationProperty extends StereotypeChoiceProperty {
	public DefaultAssociationProperty() {
		super(IAssociation.class, "Relationship");
	}
}
