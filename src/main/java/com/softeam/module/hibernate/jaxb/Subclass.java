/*
 * Binds one `subclass` XML element through JAXB field access. Its string attributes sit in plain
 * fields. Its property, many-to-one, one-to-one and set children are held together in one list in
 * document order, and its join children in a second list. Both list getters create an empty list
 * on first use, so callers always get a list they can add to, and what they add is what gets
 * marshalled.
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
 * Element subclass: a subclass stored in the table of its parent (table per class hierarchy).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "subclass")
public class Subclass {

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

    @XmlAttribute(name = "batch-size")
    protected String batchSize;

    @XmlAttribute(name = "lazy")
    protected String lazy;

    @XmlAttribute(name = "entity-name")
    protected String entityName;

    @XmlAttribute(name = "node")
    protected String node;

    /**
     * extends is a Java keyword, hence the leading underscore; the XML name and the setter name
     * stay plain.
     */
    @XmlAttribute(name = "extends")
    protected String _extends;

    @XmlAttribute(name = "discriminator-value")
    protected String discriminatorValue;

    /**
     * One list holds four element kinds. On unmarshalling, each child becomes an object of the
     * listed class. On marshalling, the element name is picked from the class of each entry, so
     * adding a Property and then a Set writes a property element followed by a set element.
     */
    @XmlElements({
        @XmlElement(name = "property", type = Property.class),
        @XmlElement(name = "many-to-one", type = ManyToOne.class),
        @XmlElement(name = "one-to-one", type = OneToOne.class),
        @XmlElement(name = "set", type = Set.class)
    })
    protected List<Object> propertyOrManyToOneOrOneToOne;

    /**
     * join children are kept apart from the mixed list, so they are not interleaved with the other
     * children in it.
     */
    @XmlElement(name = "join")
    protected List<Join> join;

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

    public String getDiscriminatorValue() {
        return this.discriminatorValue;
    }

    public void setDiscriminatorValue(String value) {
        this.discriminatorValue = value;
    }

    /**
     * Live list: what the caller adds is written.
     */
    public List<Object> getPropertyOrManyToOneOrOneToOne() {
        // When the XML had no such children, the field stays null until this runs. Creating the
        // list here means the result is never null, and an empty list writes nothing.
        if (this.propertyOrManyToOneOrOneToOne == null) {
            this.propertyOrManyToOneOrOneToOne = new ArrayList<Object>();
        }
        return this.propertyOrManyToOneOrOneToOne;
    }

    /**
     * Live list: what the caller adds is written.
     */
    public List<Join> getJoin() {
        if (this.join == null) {
            this.join = new ArrayList<Join>();
        }
        return this.join;
    }

}
