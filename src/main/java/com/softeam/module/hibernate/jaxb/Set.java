/*
 * Binds one `set` XML element through JAXB field access: six string attributes and at most one
 * each of the key, one-to-many and many-to-many child elements. Each child is a single object, not
 * a list, and a child left null is not written.
 */
package com.softeam.module.hibernate.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Element set: a collection of entities, through a foreign key or a join table.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "set")
public class Set {

    @XmlAttribute(name = "name")
    protected String name;

    @XmlAttribute(name = "table")
    protected String table;

    @XmlAttribute(name = "inverse")
    protected String inverse;

    @XmlAttribute(name = "cascade")
    protected String cascade;

    @XmlAttribute(name = "lazy")
    protected String lazy;

    @XmlAttribute(name = "fetch")
    protected String fetch;

    /**
     * Nothing here stops both oneToMany and manyToMany from being set at once. Each non-null one
     * is written as its own child element.
     */
    @XmlElement(name = "key")
    protected Key key;

    @XmlElement(name = "one-to-many")
    protected OneToMany oneToMany;

    @XmlElement(name = "many-to-many")
    protected ManyToMany manyToMany;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setTable(String value) {
        this.table = value;
    }

    public void setInverse(String value) {
        this.inverse = value;
    }

    public String getCascade() {
        return this.cascade;
    }

    public void setCascade(String value) {
        this.cascade = value;
    }

    public String getLazy() {
        return this.lazy;
    }

    public void setLazy(String value) {
        this.lazy = value;
    }

    public String getFetch() {
        return this.fetch;
    }

    public void setFetch(String value) {
        this.fetch = value;
    }

    public Key getKey() {
        return this.key;
    }

    public void setKey(Key value) {
        this.key = value;
    }

    public void setOneToMany(OneToMany value) {
        this.oneToMany = value;
    }

    public void setManyToMany(ManyToMany value) {
        this.manyToMany = value;
    }

}
