/*
 * Lists the tags a Role shows as rows after its Name row, in the order that sets each row number.
 */
package com.garvato.modelio.persistentprofile.propertys;

/**
 * Properties of a Role: its column and collection mapping.
 */
public class RoleProperty extends TagProperty {
	public RoleProperty() {
		// Labels keep only the text after the last dot, so persisten.role.index and
		// persisten.role.typelist.index both read index and differ only by row, 12 and 22.
		super("persisten.role.persistentName", "persisten.role.type", "persisten.role.cascade", "persisten.role.hasforeignkey",
				"persisten.role.foreign-key", "persisten.role.lazy", "persisten.role.update", "persisten.role.insert", "persisten.role.unique",
				"persisten.role.unique_key", "persisten.role.index", "persisten.role.formula", "persisten.role.access",
				"persisten.role.not-found", "persisten.role.outerjoin", "persisten.role.optimistic-lock", "persisten.role.entity-name",
				"persisten.role.class", "persisten.role.embed-xml", "persisten.role.node", "persisten.role.typelist.index",
				"persisten.role.typemap.indexcolumn", "persisten.role.typemap.indextype", "persisten.role.typemap.elementcolumn",
				"persisten.role.typemap.elementtype", "persisten.role.collection.sort");
	}
}
