/*
 * Binds a many-to-one element's attributes as plain strings: name, target class, column, unique,
 * not-null, cascade, lazy, fetch and foreign-key. JAXB uses the fields directly; a missing
 * attribute stays null and is left out on output.
 */
package com.softeam.module.hibernate.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Element many-to-one: a reference to one entity through a foreign key column.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "many-to-one")
public class ManyToOne {

    @XmlAttribute(name = "name")
    protected String name;

    /**
     * Named clazz because class is a Java keyword; the attribute in XML stays class.
     */
    @XmlAttribute(name = "class")
    protected String clazz;

    /**
     * Clazz, column, unique and not-null can be set but have no getters; their values reach XML
     * only through JAXB's field binding.
     */
    @XmlAttribute(name = "column")
    protected String column;

    @XmlAttribute(name = "unique")
    protected String unique;

    @XmlAttribute(name = "not-null")
    protected String notNull;

    /**
     * Cascade is kept as raw text, so a list such as save-update,delete stays one string.
     */
    @XmlAttribute(name = "cascade")
    protected String cascade;

    @XmlAttribute(name = "lazy")
    protected String lazy;

    @XmlAttribute(name = "fetch")
    protected String fetch;

    @XmlAttribute(name = "foreign-key")
    protected String foreignKey;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setClazz(String value) {
        this.clazz = value;
    }

    public void setColumn(String value) {
        this.column = value;
    }

    public void setUnique(String value) {
        this.unique = value;
    }

    public void setNotNull(String value) {
        this.notNull = value;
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

    public String getForeignKey() {
        return this.foreignKey;
    }

    public void setForeignKey(String value) {
        this.foreignKey = value;
    }

}
