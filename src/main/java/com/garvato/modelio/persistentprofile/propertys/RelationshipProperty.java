package com.garvato.modelio.persistentprofile.propertys;

/**
 * Properties of a Relationship: its join table name, fetch mode and transformation.
 */
public class RelationshipProperty extends TagProperty {
	public RelationshipProperty() {
		super("persisten.relationship.persistentName", "persisten.relationship.fetch", "persisten.relationship.transformation");
	}
}
