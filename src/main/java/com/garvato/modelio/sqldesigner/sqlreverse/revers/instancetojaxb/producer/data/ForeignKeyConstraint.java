/*
 * Value holder with getters only, holding one column pair of a foreign key. The ResultSet
 * constructor reads the current row by the standard JDBC column names and passes the values to the
 * field-wise constructor. TableModelProducer matches its table and column names against reversed
 * columns.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * One column pair of a foreign key: the referenced (primary key) column and the referencing
 * (foreign key) column.
 */
public class ForeignKeyConstraint {
	private String pkTableName;
	private String pkColumnName;
	private String fkTableName;
	private String fkColumnName;
	private String constraintName;
	/**
	 * Kept as the string the driver returns; JDBC defines KEY_SEQ as the column's position in the
	 * key, starting at 1.
	 */
	private String keySeq;

	/**
	 * From a row of DatabaseMetaData.getExportedKeys or getImportedKeys.
	 */
	public ForeignKeyConstraint(ResultSet keys) throws SQLException {
		// Reads the current row only; the caller must position and advance the ResultSet.
		this(keys.getString("PKTABLE_NAME"), keys.getString("PKCOLUMN_NAME"), keys.getString("FKTABLE_NAME"),
				keys.getString("FKCOLUMN_NAME"), keys.getString("FK_NAME"), keys.getString("KEY_SEQ"));
	}

	public ForeignKeyConstraint(String pkTableName, String pkColumnName, String fkTableName, String fkColumnName,
			String constraintName, String keySeq) {
		this.pkTableName = pkTableName;
		this.pkColumnName = pkColumnName;
		this.fkTableName = fkTableName;
		this.fkColumnName = fkColumnName;
		this.constraintName = constraintName;
		this.keySeq = keySeq;
	}

	public String getPkTableName() {
		return this.pkTableName;
	}

	public String getPkColumnName() {
		return this.pkColumnName;
	}

	public String getFkTableName() {
		return this.fkTableName;
	}

	public String getFkColumnName() {
		return this.fkColumnName;
	}

	public String getConstraintName() {
		return this.constraintName;
	}

	public String getKeySeq() {
		return this.keySeq;
	}
}
