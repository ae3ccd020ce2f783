/*
 * Reads a DB2 for IBM i database over JDBC and turns its tables, columns, primary keys, foreign
 * keys, indexes and unique constraints into model elements through an IJaxbProducer. Each public
 * method loads the driver and opens its own connection from the stored URL, login and password,
 * closing it before returning. instanceToJaxb makes two passes over the database's tables, acting
 * only on those whose "SCHEMA.TABLE" name is in the requested list, the same form listTables
 * returns. The first pass builds tables, columns and primary keys. The second pass sets the shared
 * currentSchema field before each table and then reads foreign keys, indexes and unique
 * constraints, and those helpers read that field.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb;

import com.modelio.module.xmlreverse.model.JaxbClass;
import com.modelio.module.xmlreverse.model.JaxbModel;
import com.modelio.module.xmlreverse.model.JaxbPackage;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.monitor.MonitorManager;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.IJaxbProducer;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.ForeignKeyConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.IndexConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.PrimaryKeyConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.UniqueConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.utils.Messages;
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

public class DB2As400Introspector implements IDataBaseInstrospector {
    /**
     * JDBC URL handed to DriverManager on every connection.
     */
    private String jdbcConnection;

    private String login;

    private String password;

    /**
     * Set at the start of instanceToJaxb and used by every inspect helper, so the helpers only
     * work after that assignment.
     */
    private IJaxbProducer producer;

    /**
     * Schema of the table being handled in the second pass, read by the foreign key, index and
     * unique constraint queries instead of being passed to them.
     */
    private String currentSchema;

    /**
     * @param jdbcConnection
     * @param login
     * @param password
     */
    public DB2As400Introspector(String jdbcConnection, String login, String password) {
        super();
        this.jdbcConnection = jdbcConnection;
        this.login = login;
        this.password = password;
    }

    private void loadJDBCDriver() {
        try {
            // Loading the class by name lets DriverManager find the driver; if it is absent only a
            // stack trace is printed, and the later getConnection call fails with an SQLException.
            Class.forName("com.ibm.as400.access.AS400JDBCDriver");
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * @throws SQLException
     */
    @Override
    public boolean testConnection() throws SQLException {

        loadJDBCDriver();

        // The connection is opened and closed at once only to prove the URL and credentials work;
        // a failure propagates as SQLException, so the method never returns false.
        try (Connection testConnection = DriverManager.getConnection(jdbcConnection, login, password)) {
        }
        return true;
    }

    @Override
    public List<String> listTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) {

        loadJDBCDriver();

        List<String> list = new ArrayList<>();
        try (Connection listConnection = DriverManager.getConnection(jdbcConnection, login, password);) {
            DatabaseMetaData databaseMetaData = listConnection.getMetaData();

            // An empty catalog becomes null, which JDBC treats as no catalog filter, while empty
            // schema or table patterns become "%", which matches every name.
            if ("".equals(catalog))
                catalog = null;

            if ("".equals(schemaPattern))
                schemaPattern = "%";

            if ("".equals(tableNamePattern))
                tableNamePattern = "%";

            try (ResultSet result = databaseMetaData.getTables(catalog, schemaPattern, tableNamePattern, types)) {
                while (result.next()) {
                    // Columns 2 and 3 of getTables are the schema and table name, joined as for
                    // example "LIB1.CUSTOMER", the key instanceToJaxb later compares against.
                    String schemaName = result.getString(2) + "." + result.getString(3);
                    list.add(schemaName);
                }
            }
            return list;

        } catch (SQLException e) {
            // On any SQL failure the rows read so far are returned, which may be an empty list,
            // and the error is only printed.
            e.printStackTrace();
        }

        return list;

    }

    /**
     * @param producer
     *
     *            In this introspector,
     *
     *            getIndexinfo returned all indexes (from primarykey, indexes,
     *            unique) So we first get the primary key list, and then get the
     *            that are not primary key columns
     * 
     */
    @Override
    public void instanceToJaxb(String reversName, List<String> revertedTables, IJaxbProducer producer, JaxbModel model) {

        this.producer = producer;

        loadJDBCDriver();

        try (Connection connection = DriverManager.getConnection(jdbcConnection, login, password);) {

            DatabaseMetaData databaseMetaData = connection.getMetaData();

            // database
            JaxbPackage database = this.producer.productDataBase(reversName, SQLTYPE.DB2As400, model);

            // Collects the primary key columns of every selected table in the first pass so that
            // inspectIndex in the second pass can leave out indexes built only on them.
            List<PrimaryKeyConstraint> primaryKeys = new ArrayList<>();

            // Null catalog, schema and name patterns list every table of type TABLE; views and
            // other types are not read.
            try (ResultSet tables = databaseMetaData.getTables(null, null, null, new String[]{"TABLE"});) {
                while (tables.next()) {
                    if (revertedTables.contains(tables.getString(2) + "." + tables.getString(3))) {
                        // Monitor - monitor the table analyze
                        MonitorManager.monior().progress(Messages.getString("SQLRevers.tableanalyse", tables.getString(3))); //$NON-NLS-1$

                        // The table and its columns are produced before its primary key is read
                        // and passed to the producer.
                        inspectTable(connection, databaseMetaData, database, tables);
                        primaryKeys.addAll(inspectPrimaryKey(databaseMetaData, tables.getString(2), tables.getString(3)));
                    }
                }
            }
            // Monitor - dependency resolution
            try (ResultSet tables1 = databaseMetaData.getTables(null, null, null, new String[]{"TABLE"});) {
                while (tables1.next()) {
                    String tableName = tables1.getString(3);
                    // Assigned for every row, including tables that are skipped, so it always
                    // holds the schema of the current row when the helpers below run.
                    this.currentSchema = tables1.getString(2);

                    if (revertedTables.contains(tables1.getString(2) + "." + tables1.getString(3))) {
                        // Monitor - dependency resolution
                        MonitorManager.monior()
                                .progress(Messages.getString("SQLRevers.dependencyresolution", tables1.getString(3))); //$NON-NLS-1$

                        inspectForeignKey(connection, databaseMetaData, tableName);
                        inspectIndex(databaseMetaData, tableName, primaryKeys);
                        inspectUniqueConstraint(connection, tableName);
                    }

                }
            }

        } catch (SQLException e1) {
            // Any SQL failure stops the remaining tables. The error is printed and rethrown
            // unchecked to the caller.
            e1.printStackTrace();
            throw new IllegalStateException(e1);
        }

    }

    /**
     * @param connection
     * @param databaseMetaData
     * @param database
     * @param tables
     * @throws SQLException
     */
    private void inspectTable(Connection connection, DatabaseMetaData databaseMetaData, JaxbPackage database,
            ResultSet tables) throws SQLException {
        // Construit a table 
        //table Ownder =sétting TABLE_SCHEMA 
        String tableSchema = tables.getString(2);
        // The schema is read by position and the name by label; both identify the row in the
        // catalog query below.
        String tableName = tables.getString("TABLE_NAME");
        //get comment
        PreparedStatement st = connection.prepareStatement("SELECT TABLE_TEXT FROM QSYS2.SYSTABLES WHERE TABLE_NAME =?"
                + " AND TABLE_SCHEMA=?");
        st.setString(1, tableName);
        st.setString(2, tableSchema);
        ResultSet rs = st.executeQuery();

        // Each TABLE_TEXT row is appended followed by a space, so one row "Customers" gives
        // "Customers " and no row leaves an empty comment.
        String comment = "";
        while (rs.next()) {
            comment = comment + rs.getString(1) + " ";
        }
        st.close();
        JaxbClass table = this.producer.productTable(tableName, comment, database);

        // get columns information
        try (ResultSet columns = databaseMetaData.getColumns(null, tableSchema, tableName, null);) {
            while (columns.next()) {
                inspectColumn(connection, tableSchema, table, columns);
            }
        }

    }


  
    /**
     * @param connection
     * @param databaseMetaData
     * @param tableName
     * @throws SQLException
     */
    private void inspectForeignKey(Connection connection, DatabaseMetaData databaseMetaData, String tableName)
            throws SQLException {
        // Rows are grouped by constraint name, so a multi-column key becomes one list. A constraint
        // already read from the metadata call is not added again from the catalog query.
        Map<String, List<ForeignKeyConstraint>> foreignKeys = new HashMap<>();

        // foreignkey from foreign table
        try (ResultSet importedKeys = databaseMetaData.getImportedKeys(null, currentSchema, tableName);) {
            while (importedKeys.next()) {
                // Built from the current metadata row before the row cursor moves on.
                ForeignKeyConstraint data = new ForeignKeyConstraint(importedKeys);

                String constraintName = importedKeys.getString("FK_NAME");

                List<ForeignKeyConstraint> datas = foreignKeys.get(constraintName);
                if (datas == null) {
                    datas = new ArrayList<>();
                    foreignKeys.put(constraintName, datas);
                }
                datas.add(data);
            }
        }

        // A snapshot of the names found through metadata, taken before the catalog query adds its
        // own, so only those names are skipped below while several catalog rows of a new
        // constraint still group into one list.
        List<String> metadataKeys = new ArrayList<>(foreignKeys.keySet());

        // foreignkey from DB2AS400 table

        try (PreparedStatement stm = connection.prepareStatement("SELECT child.CONSTRAINT_NAME As constraint_name,"
                        + " coninfo.CONSTRAINT_TYPE as constraint_type,"
                        + " parent.TABLE_NAME As parent_table_name,"
                        + " parent.COLUMN_NAME As parent_column_name,"
                        + " child.TABLE_NAME As child_table_name,"
                        + " child.COLUMN_NAME As child_column_name,"
                        + " child.TABLE_SCHEMA As child_table_schema,"
                        + " child.ORDINAL_POSITION As ordinal_position" + " "
                        + "FROM QSYS2.SYSKEYCST child INNER JOIN QSYS2.SYSREFCST crossref"
                        + " ON child.CONSTRAINT_SCHEMA = crossref.CONSTRAINT_SCHEMA"
                        + " AND child.CONSTRAINT_NAME = crossref.CONSTRAINT_NAME" + " "
                        + "INNER JOIN QSYS2.SYSKEYCST parent ON crossref.UNIQUE_CONSTRAINT_SCHEMA = "
                        + "parent.CONSTRAINT_SCHEMA AND crossref.UNIQUE_CONSTRAINT_NAME = "
                        + "parent.CONSTRAINT_NAME" + " "
                        + "INNER JOIN QSYS2.SYSCST coninfo ON child.CONSTRAINT_NAME = coninfo.CONSTRAINT_NAME"
                        + " AND child.ORDINAL_POSITION = parent.ORDINAL_POSITION" + " "
                        + " where child.TABLE_NAME=?")) {
            // The join on ORDINAL_POSITION pairs each child column with the parent column at the
            // same position, so a two-column key gives two rows under one constraint name.
            stm.setString(1, tableName);
            try (ResultSet result = stm.executeQuery()) {
                // TODO: to understand why:
                // parent.CONSTRAINT_SCHEMA In the sub-query condition, but the
                // child is a main table

                while (result.next()) {
                    // A key already read from getImportedKeys is skipped so its columns are not
                    // listed twice.
                    String constraintName = result.getString("constraint_name");
                    if (metadataKeys.contains(constraintName)) {
                        continue;
                    }

                                    List<ForeignKeyConstraint> datas = foreignKeys.get(constraintName);
                                    if (datas == null) {
                                        datas = new ArrayList<>();
                                        foreignKeys.put(constraintName, datas);
                                    }
                                    datas.add(new ForeignKeyConstraint(result.getString("parent_table_name"),
                                                                       result.getString("parent_column_name"), result.getString("child_table_name"),
                                                                       result.getString("child_column_name"), result.getString("constraint_name"),
                                                                       result.getString("ordinal_position")));
                }
            }
        }

        // The producer gets one call per constraint with all its columns; HashMap iteration gives
        // no fixed order between constraints.
        for (List<ForeignKeyConstraint> entry : foreignKeys.values()) {
            this.producer.productForeignKey(entry);
        }
    }

    /**
     * @param databaseMetaData
     * @param tableName
     * @param primaryKeys
     * @throws SQLException
     */
    private void inspectIndex(DatabaseMetaData databaseMetaData, String tableName,
            List<PrimaryKeyConstraint> primaryKeys) throws SQLException {
        Map<String, List<IndexConstraint>> indexs = new HashMap<>();
        Map<String, Boolean> primaryKeyOnly = new HashMap<>();

        /*
         * 
         * getIndexinfo returned all indexes (from primarykey, indexes, unique)
         * So we first get the primary key list, and then get the that are not
         * primary key columns
         * 
         */
        int indexNum = 1;
        // With unique=false every index is returned, and approximate=false asks for exact values.
        try (ResultSet index = databaseMetaData.getIndexInfo(null, currentSchema, tableName, false, false);) {
            while (index.next()) {
                String indexname = index.getString("INDEX_NAME");
              
                // Rows without an index name, such as table statistic rows, carry no index and are
                // skipped.
                if (indexname == null) {
                    continue;
                }
                // An index is dropped only when every one of its columns is a primary-key column.
                primaryKeyOnly.put(indexname, primaryKeyOnly.getOrDefault(indexname, true)
                        && isPrimaryKey(tableName, index.getString("COLUMN_NAME"), primaryKeys));
                List<IndexConstraint> datas = indexs.get(indexname);
                if (datas == null) {
                    datas = new ArrayList<>();
                    indexs.put(indexname, datas);
                }
                datas.add(new IndexConstraint(index));
            }
        }
        for (Map.Entry<String, List<IndexConstraint>> entry : indexs.entrySet()) {
            // Both maps get the same key on the same row, so this lookup is never null.
            if (!primaryKeyOnly.get(entry.getKey())) {
                producer.productIndex(entry.getValue());
            }
        }
    }

    /**
     * @param table
     * @param indexColumn
     * @param primaryKeys
     */
    private boolean isPrimaryKey(String table, String indexColumn, List<PrimaryKeyConstraint> primaryKeys) {
        for (PrimaryKeyConstraint constraint : primaryKeys) {
            // Matches on table and column name only; schema is not compared, and a null index
            // column gives false.
            if (table.equals(constraint.getTableName()) && constraint.getColumnName().equals(indexColumn)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param connection
     * @param tableName
     * @throws SQLException
     */
    private void inspectUniqueConstraint(Connection connection, String tableName) throws SQLException {

        // Each unique constraint becomes one producer call with all its columns; a constraint
        // whose column query returns nothing yields a call with an empty list.
        for (String uniqueConstraint : getUniquesContraints(connection, tableName)) {

            List<UniqueConstraint> constraints = new ArrayList<>();

            for (String columnName : getUniquesContraintColumns(connection, tableName, uniqueConstraint)) {
                constraints.add(new UniqueConstraint(tableName, columnName, uniqueConstraint));
            }

            this.producer.productUniqueConstraint(constraints);

        }

    }

    /**
     * @param databaseMetaData
     * @param tableName
     * @throws SQLException
     */
    private List<PrimaryKeyConstraint> inspectPrimaryKey(DatabaseMetaData databaseMetaData, String schema, String tableName)
            throws SQLException {

        List<PrimaryKeyConstraint> pkConstraints = new ArrayList<>();

        // getPrimaryKeys returns one row per key column, so a composite key yields several
        // entries.
        try (ResultSet primaryKeys = databaseMetaData.getPrimaryKeys(null, schema, tableName);) {
            while (primaryKeys.next()) {
                pkConstraints.add(new PrimaryKeyConstraint(primaryKeys));
            }
        }

        // Called even when the table has no primary key, in which case the list is empty.
        this.producer.productPrimarykey(pkConstraints);

        return pkConstraints;

    }

    private void inspectColumn(Connection connection, String tableSchema, JaxbClass table, ResultSet columns)
            throws SQLException {
        // Contruit a column

        String columnName = columns.getString("COLUMN_NAME");
        String colunmType = columns.getString("TYPE_NAME");

        String columnPrecision = columns.getString("COLUMN_SIZE");
        String columnScale = columns.getString("DECIMAL_DIGITS");
        String defaultValue = columns.getString("COLUMN_DEF");

        // Only "YES" gives true; "NO" and the empty value JDBC uses for unknown both give false.
        boolean isNulable = columns.getString("IS_NULLABLE").equals("YES") ? true : false;

        boolean isAutoincrement = columns.getString("IS_AUTOINCREMENT")
                .equals("YES") ? true : false;

        // getColumnSize returns COLUMN_SIZE, so length and precision carry the same string.
        String columnLength = getColumnSize(connection, columns, colunmType);

        // isCheck is true only if this list holds the word "CHECK".
        List<String> contraints = getConstraints(connection, table, columns);

        boolean isCheck = contraints.contains("CHECK");
        //get comment
        String comment = "";
        PreparedStatement st = connection.prepareStatement("SELECT * FROM QSYS2.SYSCOLUMNS WHERE TABLE_NAME =? AND COLUMN_NAME=?"
                                               + " AND TABLE_SCHEMA=?");
        st.setString(1, table.getName());
        st.setString(2, columnName);
        st.setString(3, tableSchema);
        ResultSet rs = st.executeQuery();
        // Values are joined with one space and no trailing space, so two rows "A" and "B" give "A
        // B", unlike the table comment built in inspectTable.
        while (rs.next()) {
            if (!"".equals(comment)) {
                comment = comment + " ";
            }
            comment = comment + rs.getString(12);
        }       //end for comment
        
        st.close();
        // Passed as one call per column, in the order getColumns returned them.
        this.producer.productColumn(columnName, colunmType, columnLength, columnPrecision, columnScale, defaultValue,
                isAutoincrement, isNulable, isCheck,comment, table);

    }
    
    /**
     * @return uniqueConstraint
     * @throws SQLException
     */
    private List<String> getUniquesContraintColumns(Connection connection, String tableName, String uniqueConstraint)
            throws SQLException {
        List<String> result = new ArrayList<>();

        // Columns are looked up by constraint name, schema and table, and come in whatever order
        // the database returns them.
        PreparedStatement st = connection.prepareStatement("SELECT child.COLUMN_NAME, child.ORDINAL_POSITION "
                + " from QSYS2.SYSKEYCST child where child.CONSTRAINT_NAME=?"
                + " AND child.TABLE_SCHEMA=? AND child.TABLE_NAME=?");
        st.setString(1, uniqueConstraint);
        // Reads the shared schema, so this must run while currentSchema still names the table's
        // schema.
        st.setString(2, currentSchema);
        st.setString(3, tableName);
        ResultSet rs = st.executeQuery();

        while (rs.next()) {
            result.add(rs.getString("COLUMN_NAME"));
        }
        st.close();

        return result;
    }

    /**
     * @return uniqueConstraint
     * @throws SQLException
     */
    private List<String> getUniquesContraints(Connection connection, String tableName) throws SQLException {
        List<String> result = new ArrayList<>();

        // Only constraints typed 'UNIQUE' are returned, so primary keys are not produced a second
        // time as unique constraints.
        PreparedStatement st = connection.prepareStatement("SELECT cts.CONSTRAINT_NAME from QSYS2.SYSCST "
                + " cts where cts.CONSTRAINT_TYPE='UNIQUE' "
                + " AND cts.TABLE_NAME =? AND cts.TABLE_SCHEMA =?");
        st.setString(1, tableName);
        st.setString(2, currentSchema);
        ResultSet rs = st.executeQuery();

        while (rs.next()) {
            result.add(rs.getString("CONSTRAINT_NAME"));
        }

        st.close();

        return result;
    }

    /**
     * @param connection
     * @param table
     * @param columns
     */
    private List<String> getConstraints(Connection connection, JaxbClass table, ResultSet columns) {
        List<String> result = new ArrayList<>();
        return result;
    }

    /**
     * @param columns
     * @param colunmType
     * @throws SQLException
     */
    private String getColumnSize(Connection connection, ResultSet columns, String colunmType) throws SQLException {

        // Same COLUMN_SIZE value the caller already read as precision.
        return columns.getString("COLUMN_SIZE");

    }

}
