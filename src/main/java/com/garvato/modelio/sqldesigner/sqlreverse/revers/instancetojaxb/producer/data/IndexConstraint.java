/*
 * Value holder for one index column, read by the standard JDBC column names of the current row.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * One column of an index, read from a row of DatabaseMetaData.getIndexInfo.
 */
public class IndexConstraint {
	private String tableName;
	private String indexName;
	private String columnName;
	private boolean unique;

	public IndexConstraint(ResultSet index) throws SQLException {
		this.tableName = index.getString("TABLE_NAME");
		// JDBC gives a null INDEX_NAME for rows of type tableIndexStatistic.
		this.indexName = index.getString("INDEX_NAME");
		this.columnName = index.getString("COLUMN_NAME");
		// NON_UNIQUE is inverted, and getBoolean returns false for SQL NULL, so such a row counts
		// as unique.
		this.unique = !index.getBoolean("NON_UNIQUE");
	}

	public String getTableName() {
		return this.tableName;
	}

	public String getIndexName() {
		return this.indexName;
	}

	public String getColumnName() {
		return this.columnName;
	}

	public boolean isUnique() {
		return this.unique;
	}
}
