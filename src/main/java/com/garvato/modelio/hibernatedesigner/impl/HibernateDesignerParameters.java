/*
 * Constant keys, each a dotted string starting with "hibernate.", naming the module's database
 * connection settings and its generation output directories. The interface has no methods, so code
 * implementing or referencing it uses the constants only as lookup keys.
 */
package com.garvato.modelio.hibernatedesigner.impl;

public interface HibernateDesignerParameters
{
    // Database
    public static final String HIBERNATE_JDBC_TRANSACTIONFACTORY = "hibernate.jdbc.transactionfactory";
    public static final String HIBERNATE_CONNECTION_POOL_SIZE = "hibernate.connection.pool_size";
    public static final String HIBERNATE_JDBC_DRIVER = "hibernate.jdbc.driver";
    public static final String HIBERNATE_DATABASE_URL = "hibernate.database.url";
    public static final String HIBERNATE_DATABASE_USERNAME = "hibernate.database.username";
    public static final String HIBERNATE_DATABASE_USERPASSWORLD = "hibernate.database.userpassworld";
    public static final String HIBERNATE_JDBC_DIALECT = "hibernate.jdbc.dialect";

    // Generation directories
    public static final String HIBERNATE_DIRECTORY_PATH = "hibernate.directory.path";
    /**
     * Kept apart from the directory key above, so the Java output directory can be set
     * independently of the other one.
     */
    public static final String HIBERNATE_DIRECTORY_JAVAPATH = "hibernate.directory.javapath";
}
