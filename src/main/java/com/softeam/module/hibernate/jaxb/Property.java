/*
 * Binds one `property` XML element to a Java object through JAXB. Each field is one XML attribute,
 * and JAXB reads and writes the fields directly (field access), so the getters and setters serve
 * only the program's own code. Every value is kept as the raw attribute text, with no parsing or
 * checking, so "true", "10" or any other string passes through unchanged. An attribute absent from
 * the XML leaves its field null, and a field left null is not written as an attribute when the
 * object is marshalled.
 */
package com.softeam.module.hibernate.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Element property: a persistent attribute and its column.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "property")
public class Property {

    @XmlAttribute(name = "name")
    protected String name;

    @XmlAttribute(name = "column")
    protected String column;

    @XmlAttribute(name = "type")
    protected String type;

    @XmlAttribute(name = "update")
    protected String update;

    @XmlAttribute(name = "insert")
    protected String insert;

    @XmlAttribute(name = "formula")
    protected String formula;

    @XmlAttribute(name = "access")
    protected String access;

    @XmlAttribute(name = "lazy")
    protected String lazy;

    @XmlAttribute(name = "unique")
    protected String unique;

    /**
     * The XML name has a hyphen, which a Java identifier cannot hold, so the annotation maps
     * "not-null" onto notNull. The same mapping is used for optimisticLock and uniqueKey.
     */
    @XmlAttribute(name = "not-null")
    protected String notNull;

    @XmlAttribute(name = "optimistic-lock")
    protected String optimisticLock;

    @XmlAttribute(name = "generated")
    protected String generated;

    @XmlAttribute(name = "node")
    protected String node;

    @XmlAttribute(name = "index")
    protected String index;

    @XmlAttribute(name = "unique-key")
    protected String uniqueKey;

    /**
     * length, precision and scale stay as text: length="255" is stored as the string "255". A
     * value such as "abc" is accepted here just the same, so any numeric use must parse it and
     * handle the failure.
     */
    @XmlAttribute(name = "length")
    protected String length;

    @XmlAttribute(name = "precision")
    protected String precision;

    @XmlAttribute(name = "scale")
    protected String scale;

    public String getName() {
        return this.name;
    }

    /**
     * Passing null clears the attribute, so it is left out of the next marshalled output.
     */
    public void setName(String value) {
        this.name = value;
    }

    public void setColumn(String value) {
        this.column = value;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getUpdate() {
        return this.update;
    }

    public void setUpdate(String value) {
        this.update = value;
    }

    public void setInsert(String value) {
        this.insert = value;
    }

    public String getFormula() {
        return this.formula;
    }

    public void setFormula(String value) {
        this.formula = value;
    }

    public String getAccess() {
        return this.access;
    }

    public void setAccess(String value) {
        this.access = value;
    }

    public String getLazy() {
        return this.lazy;
    }

    public void setLazy(String value) {
        this.lazy = value;
    }

    public void setUnique(String value) {
        this.unique = value;
    }

    public void setNotNull(String value) {
        this.notNull = value;
    }

    public String getOptimisticLock() {
        return this.optimisticLock;
    }

    public void setOptimisticLock(String value) {
        this.optimisticLock = value;
    }

    public String getGenerated() {
        return this.generated;
    }

    public void setGenerated(String value) {
        this.generated = value;
    }

    public String getNode() {
        return this.node;
    }

    public void setNode(String value) {
        this.node = value;
    }

    public String getIndex() {
        return this.index;
    }

    public void setIndex(String value) {
        this.index = value;
    }

    public String getUniqueKey() {
        return this.uniqueKey;
    }

    public void setUniqueKey(String value) {
        this.uniqueKey = value;
    }

    public String getLength() {
        return this.length;
    }

    public void setLength(String value) {
        this.length = value;
    }

    public String getPrecision() {
        return this.precision;
    }

    public void setPrecision(String value) {
        this.precision = value;
    }

    public String getScale() {
        return this.scale;
    }

    public void setScale(String value) {
        this.scale = value;
    }

}
