package com.garvato.modelio.persistentprofile.types;

/**
 * Identifier generators built into Hibernate, the values of the Identifier generator tag.
 */
public enum HibernateGeneratorBuiltIn {
	INCREMENT("increment"), IDENTITY("identity"), SEQUENCE("sequence"), HILO("hilo"), UUID("uuid"), NATIVE("native"),
	ASSIGNED("assigned"), FOREIGN("foreign");

	private final String name;

	private HibernateGeneratorBuiltIn(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}
}
