package com.garvato.modelio.persistentprofile.types;

/**
 * Hibernate inheritance strategies, the values of the ClassHierarchy type tag.
 */
public enum HibernateHierarchyType {
	/** One table for the whole hierarchy, rows told apart by a discriminator column. */
	CLASS_HERARCHY("TablePerClassHierarchy"),
	/** One table per subclass, joined on the key of the parent table. */
	SUBCLASS("TablePerSubclass"),
	/** One table per concrete class holding all its columns. */
	CONCRET_CLASS("TablePerConcreteClass"),
	/** One table per concrete class, the hierarchy only known to Java. */
	IMPLICIT("ImplicitPolymorphism");

	private final String name;

	private HibernateHierarchyType(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}
}
