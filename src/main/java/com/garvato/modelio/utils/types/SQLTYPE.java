package com.garvato.modelio.utils.types;

import java.util.Arrays;
import java.util.List;

/**
 * The SQL dialects a database can be chosen in.
 */
public enum SQLTYPE {
	DB2As400, MySQL, Postgre, SQLServer;

	/**
	 * @return every type, in declaration order
	 */
	public static List<SQLTYPE> getTypes() {
		return Arrays.asList(values());
	}

	/**
	 * @return the type of this name, null if none
	 */
	public static SQLTYPE getType(String name) {
		for (SQLTYPE type : values()) {
			if (type.name().equals(name)) {
				return type;
			}
		}
		return null;
	}
}
