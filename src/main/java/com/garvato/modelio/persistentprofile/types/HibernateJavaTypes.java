package com.garvato.modelio.persistentprofile.types;

/**
 * Hibernate basic types and the Java (or model) type names they map.
 */
public enum HibernateJavaTypes {
	INTEGER("integer", "int", "Integer", "java.lang.Integer"),
	LONG("long", "long", "Long", "java.lang.Long"),
	SHORT("short", "short", "Short", "java.lang.Short"),
	FLOAT("float", "float", "Float", "java.lang.Float"),
	DOUBLE("double", "double", "Double", "java.lang.Double"),
	CHARACTER("character", "char", "Character", "java.lang.Character"),
	BYTE("byte", "byte", "Byte", "java.lang.Byte"),
	BOOLEAN("boolean", "boolean", "Boolean", "java.lang.Boolean"),
	STRING("string", "string", "String", "java.lang.String"),
	DATE("date", "Date", "java.util.Date"),
	TIMESTAMP("timestamp", "Timestamp", "java.sql.Timestamp"),
	BIG_DECIMAL("big_decimal", "BigDecimal", "java.math.BigDecimal"),
	BINARY("binary", "byte[]");

	private final String hibernateName;

	private final String[] javaNames;

	private HibernateJavaTypes(String hibernateName, String... javaNames) {
		this.hibernateName = hibernateName;
		this.javaNames = javaNames;
	}

	public String getName() {
		return this.hibernateName;
	}

	/**
	 * @return the type whose Hibernate or Java name is the given name, or null
	 */
	public static HibernateJavaTypes getType(String name) {
		for (HibernateJavaTypes type : values()) {
			if (type.hibernateName.equals(name)) {
				return type;
			}
			for (String javaName : type.javaNames) {
				if (javaName.equals(name)) {
					return type;
				}
			}
		}
		return null;
	}

	/**
	 * @return the Hibernate name of the given type name, or null when it is no basic type
	 */
	public static String getHibernateType(String name) {
		HibernateJavaTypes type = getType(name);
		return type == null ? null : type.hibernateName;
	}
}
