/*
 * Immutable holder of one column's membership in a named unique constraint: the constructor sets
 * all three strings and no method changes them afterwards.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data;

/**
 * One column of a unique constraint.
 */
public class UniqueConstraint {
	private String tableName;
	private String columnName;
	private String constraintName;

	/**
	 * No argument is checked, so null names are stored and returned as given.
	 */
	public UniqueConstraint(String tableName, String columnName, String constraintName) {
		this.tableName = tableName;
		this.columnName = columnName;
		this.constraintName = constraintName;
	}

	public String getTableName() {
		return this.tableName;
	}

	public String getColumnName() {
		return this.columnName;
	}

	public String getConstraintName() {
		return this.constraintName;
	}
}
