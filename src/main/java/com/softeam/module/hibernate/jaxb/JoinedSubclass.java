/*
 * Binds a joined-subclass element. It holds String attributes much like those of Class plus
 * extends, a key child, and the same mixed list of property, many-to-one, one-to-one, set and join
 * children. JAXB reads and writes the fields directly, so every attribute round-trips whether or
 * not it has a getter. Absent attributes leave null fields, which write nothing on output.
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
 * Element joined-subclass: a subclass with its own table joined on the key of its parent (table per subclass).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "joined-subclass")
public class JoinedSubclass {

    @XmlAttribute(name = "name")
    protected String name;

    @XmlAttribute(name = "proxy")
    protected String proxy;

    @XmlAttribute(name = "dynamic-update")
    protected String dynamicUpdate;

    @XmlAttribute(name = "dynamic-insert")
    protected String dynamicInsert;

    @XmlAttribute(name = "select-before-update")
    protected String selectBeforeUpdate;

    @XmlAttribute(name = "persister")
    protected String persister;

    /**
     * Batch size is held as text: 10 becomes the string 10, and non-numeric text is accepted as
     * is.
     */
    @XmlAttribute(name = "batch-size")
    protected String batchSize;

    @XmlAttribute(name = "lazy")
    protected String lazy;

    @XmlAttribute(name = "entity-name")
    protected String entityName;

    @XmlAttribute(name = "node")
    protected String node;

    /**
     * The underscore is needed because extends is a Java keyword; the setter is setExtends, and no
     * getter exists.
     */
    @XmlAttribute(name = "extends")
    protected String _extends;

    @XmlAttribute(name = "table")
    protected String table;

    @XmlAttribute(name = "schema")
    protected String schema;

    @XmlAttribute(name = "catalog")
    protected String catalog;

    @XmlAttribute(name = "check")
    protected String check;

    /**
     * Subselect text is copied unchanged; any markup characters are escaped by JAXB on output.
     */
    @XmlAttribute(name = "subselect")
    protected String subselect;

    /**
     * Null when the key element is absent. getKey then returns null, so callers must check it
     * before reading its columns.
     */
    @XmlElement(name = "key")
    protected Key key;

    /**
     * The runtime type of each entry decides its tag, and one list keeps every kind in document
     * order. For example, join, property, set reads as three entries: Join, Property, Set.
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
     * Like extends, table and subselect, dynamic-insert can be set but has no getter.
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

    public void setExtends(String value) {
        this._extends = value;
    }

    public void setTable(String value) {
        this.table = value;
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

    public String getCheck() {
        return this.check;
    }

    public void setCheck(String value) {
        this.check = value;
    }

    public void setSubselect(String value) {
        this.subselect = value;
    }

    public Key getKey() {
        return this.key;
    }

    public void setKey(Key value) {
        this.key = value;
    }

    /**
     * Live list: what the caller adds is written.
     */
    public List<Object> getPropertyOrManyToOneOrOneToOne() {
        // Lazily created so the getter never returns null, even when no such children were read.
        // Since there is no setter, edits go through this returned list.
        if (this.propertyOrManyToOneOrOneToOne == null) {
            this.propertyOrManyToOneOrOneToOne = new ArrayList<Object>();
        }
        return this.propertyOrManyToOneOrOneToOne;
    }

}
