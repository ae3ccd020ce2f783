/*
 * Reads a PostgreSQL schema over JDBC and passes tables, columns, and primary key, foreign key,
 * index and unique constraints to an IJaxbProducer, which builds the model. Each public method
 * opens its own connection from the stored URL and credentials and closes it before returning.
 * instanceToJaxb scans the selected tables twice. The first pass produces the tables, their
 * columns and their primary keys, and collects the key rows. The second pass produces foreign
 * keys, indexes and unique constraints, and the index step filters against the key rows collected
 * in the first pass.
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only connection settings and, once instanceToJaxb has run, the producer. Nothing is cached
 * between calls, so each call reads the live schema again.
 */
public class PostgreIntrospector implements IDataBaseInstrospector {

    /**
     * JDBC URL passed unchanged to DriverManager.getConnection in each public method, together
     * with login and password.
     */
    private String jdbcConnection;
    private String login;
    private String password;

    /**
     * Set at the start of instanceToJaxb and read by every private inspect method, so those
     * methods are only called after that assignment; it is null before the first instanceToJaxb
     * call.
     */
    private IJaxbProducer producer;

    /**
     * constructor for the PostgreIntrospector
     * 
     * @param jdbcConnection
     * @param login
     * @param password
     */
    public PostgreIntrospector(String jdbcConnection, String login, String password) {
        this.jdbcConnection = jdbcConnection;
        this.login = login;
        this.password = password;
    }

    
    /**
     * Registers the PostgreSQL driver by loading its class. A missing class is only printed, so
     * the failure shows up later as an SQLException from getConnection.
     */
    private void loadJDBCDriver() {
        try {
            Class.forName("org.postgresql.Driver");
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }
    }
    
    
    /**
     * method to test the connection to the database
     *
     * @return 
     * @throws SQLException
     */
    @Override
    public boolean testConnection() throws SQLException {
        // Returns true only when a connection opens; a failed connection throws rather than
        // returning false. The connection is closed at once by try-with-resources.
        loadJDBCDriver();
        try (Connection dataBaseConnection = DriverManager.getConnection(jdbcConnection, login, password);) {
            return true;
        }
    }

    @Override
    public List<String> listTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) {
        loadJDBCDriver();
        List<String> tables = new ArrayList<String>();
        try (Connection dataBaseConnection = DriverManager.getConnection(jdbcConnection, login, password);) {
            DatabaseMetaData databaseMetaData = dataBaseConnection.getMetaData();

            // An empty catalog becomes null, which JDBC treats as not narrowing by catalog.
            if ("".equals(catalog)) {
                catalog = null;
            }

            // An empty pattern becomes "%", which matches every schema; the same is done for table
            // names below.
            if ("".equals(schemaPattern)) {
                schemaPattern = "%";
            }

            if ("".equals(tableNamePattern)) {
                tableNamePattern = "%";
            }

            try (ResultSet result = databaseMetaData.getTables(catalog, schemaPattern, tableNamePattern, types);) {
                while (result.next()) {
                    // Entries are "schema.table", for example "public.orders". This is the same
                    // key instanceToJaxb builds to test membership in revertedTables.
                    tables.add(result.getString(2) + "." + result.getString(3));
                }
            }

        } catch (SQLException e) {
            // Errors are only printed, so the caller gets the tables read so far, or an empty
            // list.
            e.printStackTrace();
        }
        return tables;
    }

    /**
     * method to produce the JAXB object (must be implemented independently for each data base)
     *
     * @param revertName
     * @param revertedTables
     * @param producer
     * @param model 
     */
    @Override
    public void instanceToJaxb(String revertName, List<String> revertedTables, IJaxbProducer producer, JaxbModel model) {
        // Stored before any inspect call, because those methods call the producer through the
        // field and not through a parameter.
        this.producer = producer;
        loadJDBCDriver();
        try (Connection dataBaseConnection = DriverManager.getConnection(jdbcConnection, login, password);) {
            DatabaseMetaData databaseMetaData = dataBaseConnection.getMetaData();
            JaxbPackage database = producer.productDataBase(revertName, SQLTYPE.Postgre, model);

            // Gathers the key rows of every selected table during the first pass; inspectIndex
            // needs the full list in the second pass, so the two passes must keep this order.
            List<PrimaryKeyConstraint> primaryKeys = new ArrayList<PrimaryKeyConstraint>();
            // --- Table analyse ---

            try (ResultSet tables = databaseMetaData.getTables(null, null, null, new String[] { "TABLE" });) {
                while (tables.next()) {
                    // A table is handled only if its "schema.table" key, built as in listTables,
                    // is in revertedTables; other tables are skipped without producing anything.
                    if (revertedTables.contains(tables.getString(2) + "." + tables.getString(3))) {
                        MonitorManager.monior().progress(
                                Messages.getString("SQLRevers.tableanalyse", tables.getString(3)));

                        // inspectTable reads the current row of this result set, so the cursor
                        // must not move until it returns.
                        inspectTable(dataBaseConnection, databaseMetaData, database, tables);
                        // Produces the primary key and keeps its rows for the later index filter.
                        primaryKeys.addAll(inspectPrimaryKey(databaseMetaData, tables.getString(2), tables.getString(3)));
                    }

                }
            }

            // --- Dependency analyse (Index, Unique, foreign key)---
            try (ResultSet tables = databaseMetaData.getTables(null, null, null, new String[] { "TABLE" });) {
                // Second scan with the same filter, started only after every selected table,
                // column and primary key has been produced.
                while (tables.next()) {
                    String tableName = tables.getString(3);
                    if (revertedTables.contains(tables.getString(2) + "." + tables.getString(3))) {
                        MonitorManager.monior().progress(
                                Messages.getString("SQLRevers.dependencyresolution", tables.getString(3)));
                        // Only the table name is passed here, not the schema; the three lookups
                        // below search by name alone.
                        inspectForeignKey(databaseMetaData, tableName);
                        inspectIndex(databaseMetaData, tableName, primaryKeys);
                        inspectUniqueConstraint(dataBaseConnection, tableName);
                    }
                }
            }
        } catch (SQLException e) {
            // Errors are printed and rethrown unchecked to the caller, which rolls the reverse back.
            e.printStackTrace();
            throw new IllegalStateException(e);
        }

    }

    /**
     * method to produce a {@link JaxbClass} from {@link ResultSet}
     *
     * @param dataBaseConnection
     * @param databaseMetaData
     * @param database
     * @param tables
     * @throws SQLException
     */
    private void inspectTable(Connection dataBaseConnection, DatabaseMetaData databaseMetaData, JaxbPackage database,
            ResultSet tables) throws SQLException {
        // Reads from the row the caller's cursor is on.
        String tableName = tables.getString("TABLE_NAME");
        String comment = tables.getString("REMARKS");

        // The returned class is the owner for every column produced below.
        JaxbClass table = producer.productTable(tableName, comment, database);

        // table columns
        try (ResultSet columns = databaseMetaData.getColumns(null, tables.getString("TABLE_SCHEM"), table.getName(), null);) {
            // Each column row adds one column to the table, in the order the driver returns the
            // rows.
            while (columns.next()) {
                inspectColumn(dataBaseConnection, table, columns);
            }
        }
    }

    /**
     * method to produce a {@link JaxbForeignKey} from {@link DatabaseMetaData}
     *
     * @param databaseMetaData
     * @param tableName
     * @throws SQLException
     */
    private void inspectForeignKey(DatabaseMetaData databaseMetaData, String tableName) throws SQLException {
        Map<String, List<ForeignKeyConstraint>> fkMap = new HashMap<String, List<ForeignKeyConstraint>>();
        // JDBC exported keys are the foreign keys in other tables that reference this table's
        // primary key. Each row is one column pair of such a foreign key.
        try (ResultSet foreignKeys = databaseMetaData.getExportedKeys(null, null, tableName);) {
            while (foreignKeys.next()) {
                String constraintName = foreignKeys.getString("FK_NAME");

                // Rows are grouped by FK_NAME, so a two-column key fk_a gives one list of two
                // entries. Rows with a null name share one null-keyed group, since HashMap accepts
                // a null key.
                List<ForeignKeyConstraint> datas = fkMap.get(constraintName);
                if (datas == null) {
                    datas = new ArrayList<ForeignKeyConstraint>();
                    fkMap.put(constraintName, datas);
                }
                datas.add(new ForeignKeyConstraint(foreignKeys));
            }

        }
        // One producer call per foreign key; the order follows HashMap iteration, not the metadata
        // order.
        for (List<ForeignKeyConstraint> entry : fkMap.values()) {
            producer.productForeignKey(entry);
        }

    }

    /**
     * method to produce a {@link JaxbIndex} from {@link DatabaseMetaData}
     *
     * @param databaseMetaData
     * @param tableName
     * @param primaryKeys 
     * @throws SQLException
     */
    private void inspectIndex(DatabaseMetaData databaseMetaData, String tableName,
            List<PrimaryKeyConstraint> primaryKeys) throws SQLException {
        Map<String, List<IndexConstraint>> indexMap = new HashMap<String, List<IndexConstraint>>();
        int indexNum = 1;
        Set<String> nonPkIndexes = new HashSet<String>();
        // unique=false asks for all indexes, not only unique ones; approximate=false asks for
        // exact data.
        try (ResultSet index = databaseMetaData.getIndexInfo(null, null, tableName, false, false);) {
            while (index.next()) {

                String indexname = index.getString("INDEX_NAME");
                // Rows with a null INDEX_NAME describe no index and are skipped.
                if (indexname != null) {
                    // ignore indexes made only of primary key columns
                    if (!isPrimaryKey(tableName, index.getString("COLUMN_NAME"), primaryKeys)) {
                        nonPkIndexes.add(indexname);
                    }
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
            // All rows of an index are gathered before this check, so a kept index is passed with
            // all its columns, key columns included.
            if (nonPkIndexes.contains(entry.getKey())) {
                producer.productIndex(entry.getValue());
            }
        }

    }

    /**
     * test if a column is a primary key
     *
     * @param table
     * @param indexColumn
     * @param primaryKeys
     * @return
     */
    private boolean isPrimaryKey(String table, String indexColumn, List<PrimaryKeyConstraint> primaryKeys) {
        // Linear scan matching on table name and column name only; returns false for an empty list
        // or a null column.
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
     * method to produce a {@link JaxbUnique} from {@link DatabaseMetaData}
     *
     * @param dataBaseConnection
     * @param tableName
     * @throws SQLException
     */
    private void inspectUniqueConstraint(Connection dataBaseConnection, String tableName) throws SQLException {

        // Makes one producer call per unique constraint, carrying one entry for each of its
        // columns.
        for (String uniqueConstraint : getUniquesContraints(dataBaseConnection, tableName)) {
            List<UniqueConstraint> constraints = new ArrayList<UniqueConstraint>();
            for (String columnName : getUniquesContraintColumns(dataBaseConnection, tableName, uniqueConstraint)) {
                constraints.add(new UniqueConstraint(tableName, columnName, uniqueConstraint));
            }
            producer.productUniqueConstraint(constraints);

        }

    }

    /**
     * method to produce a {@link JaxbPrimaryKey} from {@link DatabaseMetaData}
     *
     * @param databaseMetaData
     * @param tableName
     * @return {@link ArrayList<PrimaryKeyConstraint>}
     * @throws SQLException
     */
    private List<PrimaryKeyConstraint> inspectPrimaryKey(DatabaseMetaData databaseMetaData, String schema, String tableName)
            throws SQLException {
        List<PrimaryKeyConstraint> pkConstraints = new ArrayList<PrimaryKeyConstraint>();
        // The driver returns one row per key column, so a composite key gives several constraints.
        try (ResultSet primaryKeys = databaseMetaData.getPrimaryKeys(null, schema, tableName);) {
            while (primaryKeys.next()) {
                pkConstraints.add(new PrimaryKeyConstraint(primaryKeys));
            }

        }
        // Called even when the list is empty, for example for a table with no primary key.
        producer.productPrimarykey(pkConstraints);

        return pkConstraints;

    }

    /**
     * method to produce a {@link JaxbColumn} from {@link ResultSet} and {@link DatabaseMetaData}
     *
     * @param dataBaseConnection
     * @param table
     * @param columns
     * @throws SQLException
     */

    private void inspectColumn(Connection dataBaseConnection, JaxbClass table, ResultSet columns) throws SQLException {
        String columnName = columns.getString("COLUMN_NAME");
        String colunmType = columns.getString("TYPE_NAME");
        String columnPrecision = columns.getString("COLUMN_SIZE");
        String columnScale = columns.getString("DECIMAL_DIGITS");
        String defaultValue = columns.getString("COLUMN_DEF");
        String comment = columns.getString("REMARKS");

        // Only the exact value "YES" counts; "NO" or an empty value gives false. The same test
        // applies to IS_AUTOINCREMENT.
        boolean isNulable = columns.getString("IS_NULLABLE").equals("YES");
        boolean isAutoincrement = columns.getString("IS_AUTOINCREMENT").equals("YES");
        // The length comes from getColumnSize, while precision is the raw COLUMN_SIZE value.
        String columnLength = getColumnSize(dataBaseConnection, columns, colunmType);

        // Runs one INFORMATION_SCHEMA query per column to list the types of the constraints the
        // column belongs to.
        List<String> contraints = getConstraints(dataBaseConnection, table, columns);
        
        // True when any of those constraints has type CHECK.
        boolean isCheck = contraints.contains("CHECK");
        
        producer.productColumn(columnName, colunmType, columnLength, columnPrecision, columnScale, defaultValue,
                 isAutoincrement, isNulable, isCheck, comment, table);
    }

    /**
     * method to get columns of the unique constraint
     *
     * @param dataBaseConnection
     * @param tableName
     * @param uniqueConstraintName
     * @return
     * @throws SQLException
     */
    private List<String> getUniquesContraintColumns(Connection dataBaseConnection, String tableName,
            String uniqueConstraintName) throws SQLException {

        List<String> constraints = new ArrayList<String>();
        // Finds the columns of the named constraint in the given table, matched by table name
        // only. There is no ORDER BY, so column order follows the database.
        try (PreparedStatement stm = dataBaseConnection
                .prepareStatement("SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.KEY_COLUMN_USAGE"
                        + " WHERE TABLE_NAME = ?"
                        + " AND CONSTRAINT_NAME = ?");) {
            stm.setString(1, tableName);
            stm.setString(2, uniqueConstraintName);
            try (ResultSet result = stm.executeQuery();) {
                while (result.next()) {
                    constraints
                            .add(result.getString("COLUMN_NAME"));
                }
            }
        }

        return constraints;

    }

    /**
     * method to get the name of a unique constraint
     *
     * @param dataBaseConnection
     * @param tableName
     * @return
     * @throws SQLException
     */
    private List<String> getUniquesContraints(Connection dataBaseConnection, String tableName) throws SQLException {
        List<String> constraints = new ArrayList<String>();
        // Lists the names of the UNIQUE constraints on tables with this name.
        try (PreparedStatement stm = dataBaseConnection
                .prepareStatement("SELECT CONSTRAINT_NAME FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS"
                        + " WHERE TABLE_NAME = ?"
                        + " AND CONSTRAINT_TYPE = 'UNIQUE'");) {
            stm.setString(1, tableName);
            try (ResultSet result = stm.executeQuery();) {
                while (result.next()) {
                    constraints
                            .add(result.getString("CONSTRAINT_NAME"));
                }
            }
        }

        return constraints;
    }

    /**
     * method to retrieve the constraints of a column
     *
     * @param dataBaseConnection
     * @param table
     * @param columns 
     * @return
     * @throws SQLException
     */
    private List<String> getConstraints(Connection dataBaseConnection, JaxbClass table, ResultSet columns)
            throws SQLException {

        List<String> constraints = new ArrayList<String>();
        // Joins constraints with their key columns on table and constraint name. This gives one
        // type per constraint the column is part of, for example "PRIMARY KEY" and "FOREIGN KEY".
        try (PreparedStatement stm = dataBaseConnection
                .prepareStatement("SELECT B.CONSTRAINT_TYPE FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS B,INFORMATION_SCHEMA.KEY_COLUMN_USAGE A  " +
                		"WHERE A.TABLE_NAME = B.TABLE_NAME  " +
                		"AND A.CONSTRAINT_NAME = B.CONSTRAINT_NAME " +
                		"AND A.TABLE_NAME = ? AND A.COLUMN_NAME = ?;");) {
            stm.setString(1, table.getName());
            stm.setString(2, columns.getString("COLUMN_NAME"));
            try (ResultSet result = stm.executeQuery();) {
                    
                while (result.next()) {
                    
                    // JDBC column labels are matched case-insensitively, so the lower-case label
                    // reads the CONSTRAINT_TYPE column.
                    constraints.add(result.getString("constraint_type"));

                }
            }
        }
        return constraints;

    }

    /**
     * method to get a column size(the count of characters)
     *
     * @param dataBaseConnection
     * @param columns
     * @param colunmType
     * @return
     * @throws SQLException
     */
    private String getColumnSize(Connection dataBaseConnection, ResultSet columns, String colunmType)
            throws SQLException {
        // Stays "" when an integer type's declared type has no parentheses or no row is found.
        String columnLength = "";

        // For names other than the five integer types, the length is the metadata COLUMN_SIZE; for
        // those five, it is read from the declared type.
        if (!(colunmType.equalsIgnoreCase("int") || colunmType.equalsIgnoreCase("tinyint")
                || colunmType.equalsIgnoreCase("smallint") || colunmType.equalsIgnoreCase("mediumint") 
                || colunmType.equalsIgnoreCase("bigint"))) {
            columnLength = columns.getString("COLUMN_SIZE");
        } else {

            try (PreparedStatement stm = dataBaseConnection
                    .prepareStatement("SELECT column_type FROM INFORMATION_SCHEMA.columns where table_name=?"
                            + " and column_name=?");) {
                stm.setString(1, columns.getString("TABLE_NAME"));
                stm.setString(2, columns.getString("COLUMN_NAME"));
                try (ResultSet result = stm.executeQuery();) {
                    while (result.next()) {
                        // Takes the text between the first "(" and the first ")", so "int(11)"
                        // gives "11". If several rows match, the last one with parentheses wins.
                        if (result.getString(1).contains("(")) {
                            columnLength = result.getString(1).substring(
                                    result.getString(1).indexOf("(") + 1,
                                    result.getString(1).indexOf(")"));

                        }
                    }
                }
            }

        }
        return columnLength;
    }

}
