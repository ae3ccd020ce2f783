/*
 * Callback interface between an introspector and the model it fills. Each product method that
 * returns a node hands back what the next call needs: productTable takes the package from
 * productDataBase, and productColumn takes the class from productTable. The four constraint
 * methods receive flat lists of per-column rows instead of nodes.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer;

import com.modelio.module.xmlreverse.model.JaxbClass;
import com.modelio.module.xmlreverse.model.JaxbModel;
import com.modelio.module.xmlreverse.model.JaxbPackage;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.ForeignKeyConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.IndexConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.PrimaryKeyConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.UniqueConstraint;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;

import java.util.List;

/**
 * Receives what an introspector reads, in this order: the database, each table with its columns
 * and primary key, then the foreign keys, indexes and unique constraints (one list a constraint).
 */
public interface IJaxbProducer {

    /**
     * Returns the Jaxb package that later productTable calls take as their database argument.
     */
    public JaxbPackage productDataBase(String name, SQLTYPE type, JaxbModel model);

    /**
     * Returns the Jaxb class that productColumn takes as its table argument.
     */
    public JaxbClass productTable(String name, String comment, JaxbPackage database);

    /**
     * Length, precision, scale and default arrive as strings; the flag passed is nullability, not
     * a not-null flag.
     */
    public void productColumn(String name, String type, String length, String precision, String scale,
            String defaultValue, boolean isAutoincrement, boolean isNullable, boolean isCheck, String comment,
            JaxbClass table);

    public void productPrimarykey(List<PrimaryKeyConstraint> constraints);

    public void productForeignKey(List<ForeignKeyConstraint> constraints);

    public void productIndex(List<IndexConstraint> constraints);

    public void productUniqueConstraint(List<UniqueConstraint> constraints);

}
