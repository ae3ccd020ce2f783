package com.garvato.modelio.persistentprofile.types;

/**
 * How a relationship is stored, the values of the Relationship transformation tag.
 */
public enum HibernateTransformation {
	/** A foreign key column on the side of the role holding one entity. */
	DEFAULT("Default"),
	/** A join table holding the keys of both sides. */
	JOIN_TABLE("JoinTable"),
	/** Both sides share the same primary key. */
	PRIMARY_KEY("PrimaryKey");

	private final String name;

	private HibernateTransformation(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}
}
