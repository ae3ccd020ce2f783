package com.garvato.modelio.sqldesigner.sqltable.type;

/**
 * The SQL dialects of a table model. The name is stored in the "SQLType" tag of a DataBase package.
 */
public enum SQLTYPE {
	DB2As400, MySQL, Postgre, SQLServer;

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
