/*
 * Binds a one-to-one element's name, class, cascade, constrained, property-ref, lazy, fetch and
 * foreign-key as String attributes, none of them parsed. JAXB reads and writes the fields
 * directly, leaving absent attributes null and omitting null ones on output.
 */
package com.softeam.module.hibernate.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Element one-to-one: a reference to one entity sharing the primary key.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "one-to-one")
public class OneToOne {

    @XmlAttribute(name = "name")
    protected String name;

    /**
     * Named clazz because class is a Java keyword; the XML attribute stays class.
     */
    @XmlAttribute(name = "class")
    protected String clazz;

    @XmlAttribute(name = "cascade")
    protected String cascade;

    /**
     * Constrained, like clazz and property-ref, has a setter but no getter; its value is visible
     * only in the marshalled XML.
     */
    @XmlAttribute(name = "constrained")
    protected String constrained;

    /**
     * Holds a property name as text; nothing here checks it against the target class.
     */
    @XmlAttribute(name = "property-ref")
    protected String propertyRef;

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

    public String getCascade() {
        return this.cascade;
    }

    public void setCascade(String value) {
        this.cascade = value;
    }

    public void setConstrained(String value) {
        this.constrained = value;
    }

    public void setPropertyRef(String value) {
        this.propertyRef = value;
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
