/*
 * Lists the column tags a PersistentAttribute shows as rows after its Name row, each labelled by
 * its last dotted part.
 */
package com.garvato.modelio.persistentprofile.propertys;

/**
 * Properties of a PersistentAttribute: its column.
 */
public class PersistentAttributeProperty extends TagProperty {
	public PersistentAttributeProperty() {
		// The seventeen tags fill rows 2 to 18; editing row 5, for example, writes the notNull tag
		// (index 3) through ModelUtils.addValue.
		super("persistent.property.persistentName", "persistent.property.type", "persistent.persistentattribute.unique",
				"persistent.persistentattribute.notNull", "persistent.property.access", "persistent.property.generated",
				"persistent.property.formula", "persistent.property.lazy", "persistent.property.optimistic-lock",
				"persistent.property.insert", "persistent.property.update", "persistent.property.uniquekey", "persistent.property.index",
				"persistent.property.length", "persistent.property.scale", "persistent.property.precision", "persistent.property.node");
	}
}
