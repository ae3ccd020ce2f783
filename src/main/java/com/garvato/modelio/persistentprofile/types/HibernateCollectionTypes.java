package com.garvato.modelio.persistentprofile.types;

/**
 * Collection mappings of a role, the values of the Role type tag.
 */
public enum HibernateCollectionTypes {
	SET("set"), SET_SORTED("sorted-set"), LIST("list"), ARRAY("array"), BAG("bag"), MAP("map"), MAP_SORTED("sorted-map");

	private final String name;

	private HibernateCollectionTypes(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}
}
