/*
 * Value holder for one primary key column, read by the standard JDBC column names of the current
 * row; a composite key yields one object per column.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * One column of a primary key, read from a row of DatabaseMetaData.getPrimaryKeys.
 */
public class PrimaryKeyConstraint {
	private String tableName;
	private String columnName;
	private String constraintName;
	private int keySeq;

	public PrimaryKeyConstraint(ResultSet primaryKeys) throws SQLException {
		this.tableName = primaryKeys.getString("TABLE_NAME");
		this.columnName = primaryKeys.getString("COLUMN_NAME");
		this.constraintName = primaryKeys.getString("PK_NAME");
		// KEY_SEQ is the column's position in the key, starting at 1; getInt returns 0 for SQL
		// NULL.
		this.keySeq = primaryKeys.getInt("KEY_SEQ");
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

	public int getKeySeq() {
		return this.keySeq;
	}
}
