/*
 * Lists the tags an Identifier shows as rows after its Name row.
 */
package com.garvato.modelio.persistentprofile.propertys;

/**
 * Properties of an Identifier: its column and generator.
 */
public class IdentifierProperty extends TagProperty {
	public IdentifierProperty() {
		// The first two tags match PersistentAttributeProperty's, so both edit them from rows 2
		// and 3.
		super("persistent.property.persistentName", "persistent.property.type", "persistent.identifier.generator",
				"persistent.identifier.unsaved-value", "persistent.identifier.access", "persistent.identifier.length",
				"persistent.identifier.node");
	}
}
