/*
 * Reads an Oracle database's structure over JDBC and passes it to an IJaxbProducer, which builds
 * the JAXB model. listTables reports tables as "SCHEMA.TABLE" strings, and instanceToJaxb only
 * processes tables whose string in that same form appears in its selection list. instanceToJaxb
 * makes two passes over the table metadata. The first creates tables, columns and primary keys,
 * and it also gathers primary key rows. The second pass uses those rows to filter indexes while it
 * adds foreign keys, indexes and unique constraints. The producer and schemaName fields carry
 * per-run state into the private inspect methods, and each public method opens and closes its own
 * connection.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb;

import com.modelio.module.xmlreverse.model.JaxbClass;
import com.modelio.module.xmlreverse.model.JaxbModel;
import com.modelio.module.xmlreverse.model.JaxbPackage;
import com.garvato.modelio.sqldesigner.i18n.Messages;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.monitor.MonitorManager;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.IJaxbProducer;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.ForeignKeyConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.IndexConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.PrimaryKeyConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.UniqueConstraint;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OracleIntrospector implements IDataBaseInstrospector {

	private String jdbcConnection;

	private String login;

	private String password;

	/**
	 * Set at the start of instanceToJaxb. Every private inspect method writes through it, so they
	 * rely on that call having happened first.
	 */
	private IJaxbProducer producer;

	/**
	 * Schema of the table row currently being processed. instanceToJaxb sets it before each set of
	 * inspect calls, and inspectPrimaryKey, inspectForeignKey and inspectIndex read it for their
	 * metadata lookups.
	 */
	private String schemaName;

	public OracleIntrospector(String jdbcConnection, String login, String password) {
		this.jdbcConnection = jdbcConnection;
		this.login = login;
		this.password = password;
	}

	/**
	 * Registers the Oracle driver class by name so that DriverManager can find it. A missing class
	 * is only printed, which leaves the following getConnection to report any failure.
	 */
	private void loadJDBCDriver() {
		try {
			Class.forName("oracle.jdbc.driver.OracleDriver");
		} catch (ClassNotFoundException exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Opening and closing a connection is the whole test. Any failure propagates as SQLException,
	 * so the method either returns true or throws.
	 */
	@Override
	public boolean testConnection() throws SQLException {
		loadJDBCDriver();

		try (Connection testConnection = DriverManager.getConnection(jdbcConnection, login, password)) {
		}

		return true;
	}

	@Override
	public List<String> listTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) {

		loadJDBCDriver();
		List<String> tables = new ArrayList<String>();

		// Empty inputs are normalised for JDBC: a null catalog does not narrow the search, and "%"
		// matches every schema or table name. A null types array asks for tables of all types.
		if ("".equals(catalog)) {
			catalog = null;
		}
		if ("".equals(schemaPattern)) {
			schemaPattern = "%";
		}
		if ("".equals(tableNamePattern)) {
			tableNamePattern = "%";
		}

		try (Connection listConnection = DriverManager.getConnection(jdbcConnection, login, password)) {
			// Get metadata for the database.
			DatabaseMetaData databaseMetaData = listConnection.getMetaData();
			// Get tables information based on the parameter name.
			try (ResultSet result = databaseMetaData.getTables(catalog, schemaPattern, tableNamePattern, types)) {

				while (result.next()) {
					// Columns 2 and 3 are TABLE_SCHEM and TABLE_NAME. For example, schema HR and
					// table EMPLOYEES give "HR.EMPLOYEES".
					String schemaTable = result.getString(2) + "." + result.getString(3);
					tables.add(schemaTable);
				}
			}
		} catch (SQLException e) {
			// The error is only printed, and the caller gets whatever rows were read before it,
			// possibly none.
			e.printStackTrace();
		}

		return tables;
	}

	/**
	 * Any SQLException stops the whole reverse after printing and is rethrown unchecked to the
	 * caller.
	 */
	@Override
	public void instanceToJaxb(String reversName, List<String> revertedTables, IJaxbProducer producer, JaxbModel model) {
		this.producer = producer;

		loadJDBCDriver();

		try (Connection listConnection = DriverManager.getConnection(jdbcConnection, login, password)) {
			// Get metadata for the database.
			DatabaseMetaData databaseMetaData = listConnection.getMetaData();
			// A single package is created per run, and every selected table is produced inside it.
			JaxbPackage database = producer.productDataBase(reversName, SQLTYPE.SQLServer, model);

			// Collects the primary key rows of all selected tables across the first pass, and is
			// later passed to inspectIndex for each table.
			List<PrimaryKeyConstraint> primaryKeys = new ArrayList<PrimaryKeyConstraint>();
			// All-null arguments list every visible table of every type. Selection happens through
			// an exact, case-sensitive match against revertedTables.
			try (ResultSet tables = databaseMetaData.getTables(null, null, null, null)) {
				// First pass: tables, columns and primary keys.
				while (tables.next()) {
					if (revertedTables.contains(tables.getString(2) + "." + tables.getString(3))) {
						MonitorManager.monior()
								.progress(Messages.getString("SQLRevers.tableanalyse", tables.getString(3)));

						// Must be updated before inspectTable and inspectPrimaryKey, because both
						// look up metadata in this schema.
						schemaName = tables.getString(2);
						inspectTable(listConnection, databaseMetaData, database, tables);
						primaryKeys.addAll(inspectPrimaryKey(databaseMetaData, tables.getString(3)));
					}
				}
			}

			// This pass only lists type "TABLE", so a selected object of another type gets its
			// columns and primary key but no foreign keys, indexes or unique constraints.
			try (ResultSet tables = databaseMetaData.getTables(null, null, null, new String[] { "TABLE" })) {
				// Second pass: foreign keys, indexes and unique constraints.
				while (tables.next()) {
					String tableName = tables.getString(3);
					if (revertedTables.contains(tables.getString(2) + "." + tables.getString(3))) {
						MonitorManager.monior()
								.progress(Messages.getString("SQLRevers.dependencyresolution", tables.getString(3)));

						schemaName = tables.getString(2);
						inspectForeignKey(databaseMetaData, tableName);
						inspectIndex(databaseMetaData, tableName, primaryKeys);
						inspectUniqueConstraint(listConnection, tableName);
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}

	}

	/**
	 * The tables cursor must be positioned on the current row. The columns are looked up under the
	 * name returned by the producer's table, not the raw row value.
	 */
	private void inspectTable(Connection connection, DatabaseMetaData databaseMetaData, JaxbPackage database,
			ResultSet tables) throws SQLException {
		String tableName = tables.getString(3);
		String comment = getTableComments(connection, tables);
		JaxbClass table = producer.productTable(tableName, comment, database);
		// Get columns for the table.
		try (ResultSet columns = databaseMetaData.getColumns(null, tables.getString(2), table.getName(), null);) {
			while (columns.next()) {
				inspectColumn(connection, table, columns);
			}
		}
	}

	/**
	 * getExportedKeys returns the keys in other tables that reference this table. Rows are grouped
	 * by FK_NAME, so a two-column key yields one list of two entries and a single producer call.
	 * Group order follows the HashMap and is unspecified.
	 */
	private void inspectForeignKey(DatabaseMetaData databaseMetaData, String tableName) throws SQLException {
		Map<String, List<ForeignKeyConstraint>> fkMap = new HashMap<String, List<ForeignKeyConstraint>>();
		try (ResultSet foreignKeys = databaseMetaData.getExportedKeys(null, schemaName, tableName)) {
			while (foreignKeys.next()) {
				String constraintName = foreignKeys.getString("FK_NAME");
				List<ForeignKeyConstraint> datas = fkMap.get(constraintName);

				if (datas == null) {
					datas = new ArrayList<ForeignKeyConstraint>();
					fkMap.put(constraintName, datas);
				}

				datas.add(new ForeignKeyConstraint(foreignKeys));
			}
		}

		for (List<ForeignKeyConstraint> entry : fkMap.values()) {
			producer.productForeignKey(entry);
		}
	}

	/**
	 * Passing unique=false to getIndexInfo returns every index, not only unique ones. Rows are
	 * grouped per index name, and a group is produced unless all of its columns are primary key
	 * columns.
	 */
	private void inspectIndex(DatabaseMetaData databaseMetaData, String tableName,
			List<PrimaryKeyConstraint> primaryKeys) throws SQLException {
		Map<String, List<IndexConstraint>> indexMap = new HashMap<String, List<IndexConstraint>>();
		Map<String, Boolean> primaryKeyOnly = new HashMap<String, Boolean>();
		try (ResultSet index = databaseMetaData.getIndexInfo(null, schemaName, tableName, false, false)) {
			while (index.next()) {
				String indexname = index.getString("INDEX_NAME");

				// Rows with a null INDEX_NAME are table statistics, not index columns. An index is
				// dropped only when every one of its columns is a primary key column.
				if (indexname != null) {
					// The flag starts at true and is ANDed over each column. For example, an index
					// on (ID) where ID is a key column stays true and is skipped. An index on (ID,
					// NAME) becomes true && false = false and is produced.
					primaryKeyOnly.put(indexname, primaryKeyOnly.getOrDefault(indexname, true)
							&& isPrimaryKey(tableName, index.getString("COLUMN_NAME"), primaryKeys));
					List<IndexConstraint> datas = indexMap.get(indexname);

					if (datas == null) {
						datas = new ArrayList<IndexConstraint>();
						indexMap.put(indexname, datas);
					}

					datas.add(new IndexConstraint(index));
				}
			}
		}

		for (Map.Entry<String, List<IndexConstraint>> entry : indexMap.entrySet()) {
			// The lookup cannot return null here, because each name entering indexMap was also put
			// in primaryKeyOnly in the same step.
			if (!primaryKeyOnly.get(entry.getKey())) {
				producer.productIndex(entry.getValue());
			}
		}
	}

	/**
	 * Compares only the table and column names; the schema is not part of the match. A null
	 * indexColumn returns false.
	 */
	private boolean isPrimaryKey(String table, String indexColumn, List<PrimaryKeyConstraint> primaryKeys) {
		for (PrimaryKeyConstraint constraint : primaryKeys) {
			if (table.equals(constraint.getTableName())) {
				if (constraint.getColumnName().equals(indexColumn)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Makes one producer call per constraint name, passing one UniqueConstraint per column.
	 * Nothing is produced when there are no names.
	 */
	private void inspectUniqueConstraint(Connection connection, String tableName) throws SQLException {
		for (String uniqueConstraint : getUniquesContraints(connection, tableName)) {
			List<UniqueConstraint> constraints = new ArrayList<UniqueConstraint>();
			for (String columnName : getUniquesContraintColumns(connection, tableName, uniqueConstraint)) {
				constraints.add(new UniqueConstraint(tableName, columnName, uniqueConstraint));
			}

			producer.productUniqueConstraint(constraints);
		}
	}

	/**
	 * Uses REMARKS when it is non-empty. Otherwise it queries Oracle's user_tab_comments view,
	 * which covers tables owned by the connected user. If several rows come back the last one
	 * wins, and if none come back the original null or "" is returned.
	 */
	private String getTableComments(Connection connection, ResultSet tables) throws SQLException {
		String comment = tables.getString("REMARKS");
		if (comment == null || "".equals(comment)) {
			try (PreparedStatement stm = connection
					.prepareStatement("select comments from user_tab_comments where table_name = ?");) {
				stm.setString(1, tables.getString(3));
				try (ResultSet result = stm.executeQuery()) {
					while (result.next()) {
						comment = result.getString("COMMENTS");
					}
				}
			}
		}
		return comment;
	}

	/**
	 * Builds one entry per key column row. The list goes to the producer even when it is empty,
	 * and it is also returned for the shared primary key list.
	 */
	private List<PrimaryKeyConstraint> inspectPrimaryKey(DatabaseMetaData databaseMetaData, String tableName)
			throws SQLException {
		List<PrimaryKeyConstraint> pkConstraints = new ArrayList<PrimaryKeyConstraint>();
		try (ResultSet primaryKeys = databaseMetaData.getPrimaryKeys(null, schemaName, tableName)) {
			while (primaryKeys.next()) {
				pkConstraints.add(new PrimaryKeyConstraint(primaryKeys));
			}
		}

		producer.productPrimarykey(pkConstraints);
		return pkConstraints;
	}

	private void inspectColumn(Connection connection, JaxbClass table, ResultSet columns) throws SQLException {
		String columnName = columns.getString("COLUMN_NAME");
		String colunmType = columns.getString("TYPE_NAME");
		String columnLength = columns.getString("COLUMN_SIZE");// column max
																// length
		String columnPrecision = columns.getString("COLUMN_SIZE");
		String columnScale = columns.getString("DECIMAL_DIGITS");
		String defaultValue = columns.getString("COLUMN_DEF");
		String comment = getColumnComment(connection, table, columns);
		// JDBC reports IS_NULLABLE as "YES", "NO" or "" (unknown), so an unknown value counts as
		// not nullable. The same rule applies to IS_AUTOINCREMENT.
		boolean isNulable = columns.getString("IS_NULLABLE").equals("YES");
		boolean isAutoincrement = columns.getString("IS_AUTOINCREMENT").equals("YES");
		List<String> contraints = getConstraints(connection, table, columns);
		boolean isCheck = contraints.contains("C");
		// Collapses Oracle variants such as "TIMESTAMP(6) WITH TIME ZONE" to the plain "TIMESTAMP"
		// type name.
		if (colunmType.startsWith("TIMESTAMP")) {
			colunmType = "TIMESTAMP";
		}
		producer.productColumn(columnName, colunmType, columnLength, columnPrecision, columnScale, defaultValue,
				isAutoincrement, isNulable, isCheck, comment, table);
	}

	private List<String> getUniquesContraintColumns(Connection connection, String tableName, String uniqueConstraint)
			throws SQLException {
		List<String> constraints = new ArrayList<String>();
		return constraints;
	}

	private List<String> getUniquesContraints(Connection connection, String tableName) throws SQLException {
		List<String> constraints = new ArrayList<String>();
		return constraints;
	}

	private List<String> getConstraints(Connection connection, JaxbClass table, ResultSet columns) throws SQLException {
		List<String> constraints = new ArrayList<String>();
		return constraints;
	}

	/**
	 * Follows the same fallback as getTableComments, but looks up user_col_comments by both table
	 * and column name.
	 */
	private String getColumnComment(Connection connection, JaxbClass table, ResultSet columns) throws SQLException {
		String comment = columns.getString("REMARKS");
		if (comment == null || "".equals(comment)) {
			try (PreparedStatement stm = connection.prepareStatement(
					"select comments from user_col_comments where table_name = ? and column_name = ?");) {
				stm.setString(1, table.getName());
				stm.setString(2, columns.getString("COLUMN_NAME"));
				try (ResultSet result = stm.executeQuery()) {

					while (result.next()) {
						comment = result.getString("COMMENTS");
					}
				}
			}
		}
		return comment;
	}
}
