/*
 * Declares which tagged values an Entity shows in its property table; TagProperty turns each one
 * into a row, in the order given here.
 */
package com.garvato.modelio.persistentprofile.propertys;

/**
 * Properties of an Entity: its table and class mapping.
 */
public class EntityProperty extends TagProperty {
	public EntityProperty() {
		// The order fixes the rows: row 1 is Name, persistentName is row 2 and discriminatorvalue
		// row 24; each label is the text after the last dot, e.g. dynamic-update.
		super("persistent.entity.persistentName", "persistent.entity.schema", "persistent.entity.catalog",
				"persistent.entity.mutable", "persistent.entity.lazy", "persistent.entity.proxy", "persistent.entity.dynamic-update",
				"persistent.entity.dynamic-insert", "persistent.entity.select-before-update", "persistent.entity.polymorphism",
				"persistent.entity.where", "persistent.entity.persister", "persistent.entity.batch-size",
				"persistent.entity.optimistic-lock", "persistent.entity.entity-name", "persistent.entity.check", "persistent.entity.rowid",
				"persistent.entity.subselect", "persistent.entity.node", "persistent.entity.abstract",
				"persistent.entity.discriminatorcolumn", "persistent.entity.discriminatorcolumntype",
				"persistent.entity.discriminatorvalue");
	}
}
