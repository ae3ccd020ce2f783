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

/**
 * Reverses a MySQL instance through JDBC metadata plus INFORMATION_SCHEMA queries. Each public
 * call opens its own connection and closes it before returning.
 */
public class MySQLIntrospector implements IDataBaseInstrospector {
	private String jdbcConnection;
	private String login;
	private String password;
	private IJaxbProducer producer;

	public MySQLIntrospector(String jdbcConnection, String login, String password) {
		this.jdbcConnection = jdbcConnection;
		this.login = login;
		this.password = password;
	}

	/*
	 * Load JDBC driver
	 */
	private void loadJDBCDriver() {
		try {
			// A missing driver is only printed. The following getConnection then fails with an
			// SQLException if no other driver accepts the URL.
			Class.forName("com.mysql.jdbc.Driver");
		} catch (ClassNotFoundException exception) {
			exception.printStackTrace();
		}

	}

	@Override
	public boolean testConnection() throws SQLException {
		loadJDBCDriver();
		// The connection is opened only to prove the credentials work. Any failure propagates as
		// SQLException, so this method never returns false.
		try (Connection testConnection = DriverManager.getConnection(jdbcConnection, login, password)) {
		}

		return true;

	}

	/**
	 * Retrieves the available tables in a given schema.
	 * 
	 * @param catalog
	 *            a catalog name; must match the catalog name as it is stored in
	 *            the database; "" or null means that the catalog name should
	 *            not be used to narrow the search
	 * @param schemaPattern
	 *            a schema name pattern; must match the schema name as it is
	 *            stored in the database; "" matches all schemas; null means
	 *            that the schema name should not be used to narrow the search
	 * @param tableNamePattern
	 *            a table name pattern; must match the table's name as it is
	 *            stored in the database; "" matches all tables
	 * @param types
	 *            a list of table types, which must be from the list of table
	 *            types returned from getTableTypes(),to include; null returns
	 *            all types
	 * @return the list containing <catalog. tableName>
	 * */
	@Override
	public List<String> listTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) {
		loadJDBCDriver();
		List<String> tables = new ArrayList<String>();
		try (Connection listConnection = DriverManager.getConnection(jdbcConnection, login, password)) {
			DatabaseMetaData databaseMetaData = listConnection.getMetaData();
			// start analyze
			if ("".equals(catalog)) {
				catalog = null;
			}
			// In JDBC an empty schema pattern means "no schema" rather than "any". "%" makes an
			// empty pattern match everything, as documented above.
			if ("".equals(schemaPattern)) {
				schemaPattern = "%";
			}
			if ("".equals(tableNamePattern)) {
				tableNamePattern = "%";
			}

			try (ResultSet result = databaseMetaData.getTables(catalog, schemaPattern, tableNamePattern, types)) {
				while (result.next()) {
					// [1] catalog [2] schema [3] table name
					tables.add(result.getString(1) + "." + result.getString(3));

				}

			}

		} catch (SQLException exception) {
			// Errors are printed and swallowed. The caller gets the tables read before the
			// failure, possibly none.
			exception.printStackTrace();
		}
		return tables;
	}

	/*
	 * parse a DB Instance
	 */
	@Override
	public void instanceToJaxb(String reversName, List<String> revertedTables, IJaxbProducer producer,
			JaxbModel model) {
		// Stored in a field because the private helpers produce through it. Concurrent calls on
		// one instance would therefore share it.
		this.producer = producer;
		loadJDBCDriver();
		try (Connection connection = DriverManager.getConnection(jdbcConnection, login, password)) {

			DatabaseMetaData databaseMetaData = connection.getMetaData();
			JaxbPackage database = producer.productDataBase(reversName, SQLTYPE.MySQL, model);

			// Primary keys from every selected table are gathered in the first pass so the second
			// pass can drop index rows that cover primary key columns.
			List<PrimaryKeyConstraint> primaryKeys = new ArrayList<PrimaryKeyConstraint>();

			// start analyze
			try (ResultSet tables = databaseMetaData.getTables(null, null, null, new String[] { "TABLE" });) {
				while (tables.next()) {

					// The key is "catalog.table", built the same way as in listTables, so names
					// returned there can be passed back unchanged. A null catalog is concatenated
					// as "null".
					if (revertedTables.contains(tables.getString(1) + "." + tables.getString(3))) {
						MonitorManager.monior()
								.progress(Messages.getString("SQLRevers.tableanalyse", tables.getString(3)));
						inspectTable(connection, databaseMetaData, database, tables);
						primaryKeys.addAll(inspectPrimaryKey(databaseMetaData, tables.getString(1), tables.getString(3)));
					}
				}
			}

			// The second pass starts only after every selected table and its columns have been
			// produced, so keys and indexes are produced after all of their tables.
			try (ResultSet tables = databaseMetaData.getTables(null, null, null, new String[] { "TABLE" })) {
				while (tables.next()) {

					String tableName = tables.getString(3);
					if (revertedTables.contains(tables.getString(1) + "." + tables.getString(3))) {
						MonitorManager.monior()
								.progress(Messages.getString("SQLRevers.dependencyresolution", tables.getString(3)));
						// Foreign key
						inspectForeignKey(databaseMetaData, tableName);

						// Index
						inspectIndex(databaseMetaData, tableName, primaryKeys);

						// Unique constraint
						inspectUniqueConstraint(connection, tableName);
					}
				}
			}
		} catch (SQLException exception) {
			// A failure stops the run and leaves the model partly populated.
			exception.printStackTrace();
		}

	}

	/**
	 * Produces the table and its columns.
	 */
	private void inspectTable(Connection connection, DatabaseMetaData databaseMetaData, JaxbPackage database,
			ResultSet tables) throws SQLException {
		// Producer-Table information
		String tableName = tables.getString("TABLE_NAME");
		String comment = tables.getString("REMARKS");

		JaxbClass table = producer.productTable(tableName, comment, database);

		// Producer-Column information
		try (ResultSet columns = databaseMetaData.getColumns(tables.getString("TABLE_CAT"), null, table.getName(),
				null)) {
			while (columns.next()) {
				inspectColumn(connection, table, columns);
			}
		}
	}

	/*
	 * FK metadata
	 */
	private void inspectForeignKey(DatabaseMetaData databaseMetaData, String tableName) throws SQLException {
		Map<String, List<ForeignKeyConstraint>> fkMap = new HashMap<>();
		// return FK columns
		try (ResultSet fks = databaseMetaData.getExportedKeys(null, null, tableName)) {
			while (fks.next()) {
				String fkName = fks.getString("FK_NAME");
				List<ForeignKeyConstraint> datas = fkMap.get(fkName);
				if (datas == null) {
					datas = new ArrayList<ForeignKeyConstraint>();
					// Rows sharing FK_NAME are grouped into one constraint. Rows with a null
					// FK_NAME all share one group.
					fkMap.put(fkName, datas);
				}
				// to handle constraint with multiple columns
				datas.add(new ForeignKeyConstraint(fks));

			}
		}

		// HashMap iteration order means the production order of constraints is unspecified.
		for (List<ForeignKeyConstraint> entry : fkMap.values()) {
			this.producer.productForeignKey(entry);
		}

	}

	/*
	 * Index metaData
	 */
	private void inspectIndex(DatabaseMetaData databaseMetaData, String tableName,
			List<PrimaryKeyConstraint> primaryKeys) throws SQLException {
		Map<String, List<IndexConstraint>> indexMap = new HashMap<>();
		Map<String, Boolean> primaryKeyOnly = new HashMap<>();
		int indexNum = 1;

		// Index information
		try (ResultSet index = databaseMetaData.getIndexInfo(null, null, tableName, false, false)) {
			while (index.next()) {
				String indexname;

				// Rows with a null INDEX_NAME (table statistics) are skipped. An index is dropped
				// only when every one of its columns is a primary key column.
				if ((indexname = index.getString("INDEX_NAME")) != null) {
					primaryKeyOnly.put(indexname, primaryKeyOnly.getOrDefault(indexname, true)
							&& isPrimaryKey(tableName, index.getString("COLUMN_NAME"), primaryKeys));
					List<IndexConstraint> datas = indexMap.get(indexname);
					if (datas == null) {
						datas = new ArrayList<IndexConstraint>();
						indexMap.put(indexname, datas);
					}
					// to handle constraint with multiple columns
					datas.add(new IndexConstraint(index));

				}

			}
		}
		for (Map.Entry<String, List<IndexConstraint>> entry : indexMap.entrySet()) {
			if (!primaryKeyOnly.get(entry.getKey())) {
				this.producer.productIndex(entry.getValue());
			}
		}

	}

	/**
	 * Search if this column belong to a primary key
	 * */
	private boolean isPrimaryKey(String table, String indexColumn, List<PrimaryKeyConstraint> primaryKeys) {
		for (PrimaryKeyConstraint constraint : primaryKeys) {

			if (table.equals(constraint.getTableName()) && constraint.getColumnName().equals(indexColumn)) {
				return true;
			}
		}
		return false;
	}

	/*
	 * Unique contraints metadata
	 */
	private void inspectUniqueConstraint(Connection connection, String tableName) throws SQLException {
		// One query lists the unique constraint names, then one query per constraint reads its
		// columns. Each constraint is produced as one list.
		for (String uniqueConstraint : getUniquesContraints(connection, tableName)) {

			List<UniqueConstraint> constraints = new ArrayList<>();
			for (String columnName : getUniquesContraintColumns(connection, tableName, uniqueConstraint)) {
				constraints.add(new UniqueConstraint(tableName, columnName, uniqueConstraint));
			}
			this.producer.productUniqueConstraint(constraints);
		}
	}

	/*
	 * Primary key metadata
	 */
	private List<PrimaryKeyConstraint> inspectPrimaryKey(DatabaseMetaData databaseMetaData, String catalog, String tableName)
			throws SQLException {
		List<PrimaryKeyConstraint> pkConstraints = new ArrayList<>();
		// PrimaryKey constraint
		try (ResultSet primaryKeys = databaseMetaData.getPrimaryKeys(catalog, null, tableName)) {
			while (primaryKeys.next()) {
				pkConstraints.add(new PrimaryKeyConstraint(primaryKeys));
			}
		}

		// Primary keys are produced here and also returned for the index filter in the second
		// pass.
		this.producer.productPrimarykey(pkConstraints);
		return pkConstraints;
	}

	/*
	 * Column metadata
	 */
	private void inspectColumn(Connection connection, JaxbClass table, ResultSet columns) throws SQLException {
		// colonne metadata
		String columnName = columns.getString("COLUMN_NAME");
		String colunmType = columns.getString("TYPE_NAME");
		String columnPrecision = columns.getString("COLUMN_SIZE");
		String columnScale = columns.getString("DECIMAL_DIGITS");
		String defaultValue = columns.getString("COLUMN_DEF");
		String comment = columns.getString("REMARKS");

		// JDBC reports "YES", "NO" or "" for unknown. Both "NO" and "" give false.
		boolean isNulable = columns.getString("IS_NULLABLE").equals("YES");
		boolean isAutoincrement = columns.getString("IS_AUTOINCREMENT").equals("YES");
		String columnLength = getColumnSize(connection, columns, colunmType);
		List<String> contraints = getConstraints(connection, table, columns);
		boolean isCheck;

		// True when any constraint covering this column has type CHECK.
		isCheck = contraints.contains("CHECK");

		this.producer.productColumn(columnName, colunmType, columnLength, columnPrecision, columnScale, defaultValue,
				isAutoincrement, isNulable, isCheck, comment, table);

	}

	private List<String> getUniquesContraintColumns(Connection connection, String tableName, String uniqueConstraint)
			throws SQLException {
		List<String> constraints = new ArrayList<>();
		try (PreparedStatement stm = connection.prepareStatement(
				"SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.KEY_COLUMN_USAGE WHERE TABLE_NAME = ?"
						+ " AND CONSTRAINT_NAME = ?")) {
			stm.setString(1, tableName);
			stm.setString(2, uniqueConstraint);
			try (ResultSet result = stm.executeQuery()) {
				while (result.next()) {
					constraints.add(result.getString("COLUMN_NAME"));
				}
			}

		}

		return constraints;
	}

	private List<String> getUniquesContraints(Connection connection, String tableName) throws SQLException {
		List<String> constraints = new ArrayList<>();

		try (PreparedStatement stm = connection.prepareStatement(
				"SELECT CONSTRAINT_NAME FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS WHERE TABLE_NAME = ?"
						+ " AND CONSTRAINT_TYPE = 'UNIQUE'")) {
			stm.setString(1, tableName);
			try (ResultSet result = stm.executeQuery()) {
				while (result.next()) {
					constraints.add(result.getString("CONSTRAINT_NAME"));
				}
			}
		}

		return constraints;
	}

	/**
	 * Retrieves the constraints of the column via the INFORMATION_SCHEMA
	 * metadata table.
	 * 
	 * @param connection
	 *            database connection
	 * @param table
	 *            the JAXB representation of the table.
	 * @param columns
	 *            resultset containing column metadata returned from JDBC API.
	 * @return a collection containing the constraint types of the column.
	 * @throws SQLException
	 *             database error
	 */
	private List<String> getConstraints(Connection connection, JaxbClass table, ResultSet columns) throws SQLException {
		List<String> constraints = new ArrayList<>();

		try (PreparedStatement stm = connection
				.prepareStatement("SELECT B.CONSTRAINT_TYPE FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS B,"
						+ "INFORMATION_SCHEMA.KEY_COLUMN_USAGE A " + " WHERE A.TABLE_NAME = B.TABLE_NAME "
						+ " AND A.TABLE_SCHEMA = B.TABLE_SCHEMA AND A.CONSTRAINT_SCHEMA = B.CONSTRAINT_SCHEMA "
						+ " AND A.CONSTRAINT_NAME = B.CONSTRAINT_NAME " + "AND A.TABLE_NAME = ?"
						+ " AND A.TABLE_SCHEMA = ? AND A.COLUMN_NAME = ?;")) {
			stm.setString(1, table.getName());
			stm.setString(2, columns.getString("TABLE_CAT"));
			stm.setString(3, columns.getString("COLUMN_NAME"));
			try (ResultSet result = stm.executeQuery()) {
				while (result.next()) {
					constraints.add(result.getString("constraint_type"));
				}
			}

		}

		return constraints;
	}

	/**
	 * Retrieves the column size. For the integer types <b>int</b>,
	 * <b>tinyint</b>, <b>smallint</b>, <b>mediumint</b> and <b>bigint</b> the
	 * length is read from the column type definition in INFORMATION_SCHEMA
	 * (empty string if none); for all other column types the JDBC column size
	 * is returned.
	 * 
	 * @param connection
	 *            database connection.
	 * @param columns
	 *            resultset containing column metadata returned from JDBC API.
	 * @param colunmType
	 *            the column type name.
	 * @return the column size, or an empty string.
	 * @throws SQLException
	 */
	private String getColumnSize(Connection connection, ResultSet columns, String colunmType) throws SQLException {
		String columnLength = "";
		// For these integer types, COLUMN_SIZE is the numeric precision, not the declared display
		// width. The width is therefore read from column_type.
		if (colunmType.equalsIgnoreCase("int") || colunmType.equalsIgnoreCase("tinyint")
				|| colunmType.equalsIgnoreCase("smallint") || colunmType.equalsIgnoreCase("mediumint")
				|| colunmType.equalsIgnoreCase("bigint")) {
			// integer types: read the length from the column type definition
			try (PreparedStatement stm = connection.prepareStatement("SELECT column_type FROM "
					+ "INFORMATION_SCHEMA.columns " + "where table_name=? and table_schema=? and column_name=?")) {
				stm.setString(1, columns.getString("TABLE_NAME"));
				stm.setString(2, columns.getString("TABLE_CAT"));
				stm.setString(3, columns.getString("COLUMN_NAME"));
				try (ResultSet result = stm.executeQuery()) {
					while (result.next()) {
						if (result.getString(1).contains("(")) {

							// Takes the text between the first "(" and the first ")". For example,
							// "int(11) unsigned" gives "11". A type without "(" leaves "", and
							// with several rows the last match wins.
							columnLength = result.getString(1).substring(result.getString(1).indexOf("(") + 1,
									result.getString(1).indexOf(")"));
						}
					}
				}

			}

		} else {
			// For other types, the JDBC size is used, for example "255" for varchar(255).
			columnLength = columns.getString("COLUMN_SIZE");
		}
		return columnLength;
	}

}
