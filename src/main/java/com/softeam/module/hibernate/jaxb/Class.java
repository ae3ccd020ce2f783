/*
 * Binds one class element of a mapping document. Its attributes become String fields, its
 * identifier goes in an Id or a CompositeId field, and its property-like children are gathered in
 * one mixed list. With field access JAXB reads and writes the fields directly, and the accessors
 * exist for program code. Attribute values stay text, so values such as batch-size or lazy are
 * neither parsed nor checked. A missing attribute leaves its field null, and a null field writes
 * no attribute on output.
 */
package com.softeam.module.hibernate.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Element class of a Hibernate mapping: a root persistent class and its table.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "class")
public class Class {

    @XmlAttribute(name = "name")
    protected String name;

    @XmlAttribute(name = "proxy")
    protected String proxy;

    /**
     * Read and written as a string, so true, false or any other text survives a round trip
     * unchanged.
     */
    @XmlAttribute(name = "dynamic-update")
    protected String dynamicUpdate;

    @XmlAttribute(name = "dynamic-insert")
    protected String dynamicInsert;

    @XmlAttribute(name = "select-before-update")
    protected String selectBeforeUpdate;

    @XmlAttribute(name = "persister")
    protected String persister;

    /**
     * Kept as text: a value like 25 is stored as the string 25, and non-numeric text is accepted
     * unchanged.
     */
    @XmlAttribute(name = "batch-size")
    protected String batchSize;

    @XmlAttribute(name = "lazy")
    protected String lazy;

    @XmlAttribute(name = "entity-name")
    protected String entityName;

    @XmlAttribute(name = "node")
    protected String node;

    @XmlAttribute(name = "table")
    protected String table;

    @XmlAttribute(name = "mutable")
    protected String mutable;

    @XmlAttribute(name = "schema")
    protected String schema;

    @XmlAttribute(name = "catalog")
    protected String catalog;

    @XmlAttribute(name = "polymorphism")
    protected String polymorphism;

    /**
     * Stored as raw text, so any condition string is copied as is, apart from the escaping that
     * XML output applies to special characters.
     */
    @XmlAttribute(name = "where")
    protected String where;

    @XmlAttribute(name = "optimistic-lock")
    protected String optimisticLock;

    @XmlAttribute(name = "check")
    protected String check;

    @XmlAttribute(name = "rowid")
    protected String rowid;

    @XmlAttribute(name = "subselect")
    protected String subselect;

    /**
     * The leading underscore is needed because abstract is a Java keyword; the accessors are named
     * getAbstract and setAbstract.
     */
    @XmlAttribute(name = "abstract")
    protected String _abstract;

    @XmlAttribute(name = "discriminator-value")
    protected String discriminatorValue;

    /**
     * Each of id, compositeId and discriminator stays null when its element is absent, and is
     * written only when it is non-null.
     */
    @XmlElement(name = "id")
    protected Id id;

    @XmlElement(name = "composite-id")
    protected CompositeId compositeId;

    @XmlElement(name = "discriminator")
    protected Discriminator discriminator;

    /**
     * The runtime type of each entry picks its element name: Property writes property, Set writes
     * set, and so on. One list keeps all kinds in document order, so property, set, property
     * unmarshals to three entries: Property, Set, Property.
     */
    @XmlElements({
        @XmlElement(name = "property", type = Property.class),
        @XmlElement(name = "many-to-one", type = ManyToOne.class),
        @XmlElement(name = "one-to-one", type = OneToOne.class),
        @XmlElement(name = "set", type = Set.class),
        @XmlElement(name = "join", type = Join.class)
    })
    protected List<Object> propertyOrManyToOneOrOneToOne;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getProxy() {
        return this.proxy;
    }

    public void setProxy(String value) {
        this.proxy = value;
    }

    public String getDynamicUpdate() {
        return this.dynamicUpdate;
    }

    public void setDynamicUpdate(String value) {
        this.dynamicUpdate = value;
    }

    /**
     * Like table, rowid, subselect, id and discriminator, dynamicInsert has a setter but no
     * getter. Code can set it, while its value is read back only through JAXB's field binding.
     */
    public void setDynamicInsert(String value) {
        this.dynamicInsert = value;
    }

    public String getSelectBeforeUpdate() {
        return this.selectBeforeUpdate;
    }

    public void setSelectBeforeUpdate(String value) {
        this.selectBeforeUpdate = value;
    }

    public String getPersister() {
        return this.persister;
    }

    public void setPersister(String value) {
        this.persister = value;
    }

    public String getBatchSize() {
        return this.batchSize;
    }

    public void setBatchSize(String value) {
        this.batchSize = value;
    }

    public String getLazy() {
        return this.lazy;
    }

    public void setLazy(String value) {
        this.lazy = value;
    }

    public String getEntityName() {
        return this.entityName;
    }

    public void setEntityName(String value) {
        this.entityName = value;
    }

    public String getNode() {
        return this.node;
    }

    public void setNode(String value) {
        this.node = value;
    }

    public void setTable(String value) {
        this.table = value;
    }

    public String getMutable() {
        return this.mutable;
    }

    public void setMutable(String value) {
        this.mutable = value;
    }

    public String getSchema() {
        return this.schema;
    }

    public void setSchema(String value) {
        this.schema = value;
    }

    public String getCatalog() {
        return this.catalog;
    }

    public void setCatalog(String value) {
        this.catalog = value;
    }

    public String getPolymorphism() {
        return this.polymorphism;
    }

    public void setPolymorphism(String value) {
        this.polymorphism = value;
    }

    public String getWhere() {
        return this.where;
    }

    public void setWhere(String value) {
        this.where = value;
    }

    public String getOptimisticLock() {
        return this.optimisticLock;
    }

    public void setOptimisticLock(String value) {
        this.optimisticLock = value;
    }

    public String getCheck() {
        return this.check;
    }

    public void setCheck(String value) {
        this.check = value;
    }

    public void setRowid(String value) {
        this.rowid = value;
    }

    public void setSubselect(String value) {
        this.subselect = value;
    }

    public String getAbstract() {
        return this._abstract;
    }

    public void setAbstract(String value) {
        this._abstract = value;
    }

    public String getDiscriminatorValue() {
        return this.discriminatorValue;
    }

    public void setDiscriminatorValue(String value) {
        this.discriminatorValue = value;
    }

    public void setId(Id value) {
        this.id = value;
    }

    public CompositeId getCompositeId() {
        return this.compositeId;
    }

    public void setCompositeId(CompositeId value) {
        this.compositeId = value;
    }

    public void setDiscriminator(Discriminator value) {
        this.discriminator = value;
    }

    /**
     * Live list: what the caller adds is written.
     */
    public List<Object> getPropertyOrManyToOneOrOneToOne() {
        // Created lazily so the getter never returns null, including after unmarshalling a class
        // that has none of these children. There is no setter, so changes go through this list.
        if (this.propertyOrManyToOneOrOneToOne == null) {
            this.propertyOrManyToOneOrOneToOne = new ArrayList<Object>();
        }
        return this.propertyOrManyToOneOrOneToOne;
    }

}
