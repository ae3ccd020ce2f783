/*
 * Contract for reading a database: test a connection, list tables as names, and convert the chosen
 * tables into a JAXB model through a producer.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb;

import com.modelio.module.xmlreverse.model.JaxbModel;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.IJaxbProducer;

import java.sql.SQLException;
import java.util.List;

public interface IDataBaseInstrospector {

    /**
     * Table names come back in the form the conversion method expects in its list.
     */
    public List<String> listTables(String catalog, String schemaPattern,
            String tableNamePattern, String[] types);

    /**
     * Convert database introspection to XMI jaxb model
     */
    public void instanceToJaxb(String reversName,
            List<String> notUserTableNames, IJaxbProducer producer,
            JaxbModel model);

    /**
     * @throws SQLException
     */
    public boolean testConnection() throws SQLException;

}
