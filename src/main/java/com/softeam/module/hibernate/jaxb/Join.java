/*
 * Binds a join element: table, inverse and optional attributes, a key child naming the joining
 * columns, and a mixed list of property and many-to-one children.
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
 * Element join: properties stored in another table joined on a key.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "join")
public class Join {

    /**
     * Table, inverse and optional have setters only; their values are read back solely through
     * JAXB's field binding.
     */
    @XmlAttribute(name = "table")
    protected String table;

    @XmlAttribute(name = "inverse")
    protected String inverse;

    @XmlAttribute(name = "optional")
    protected String optional;

    @XmlElement(name = "key")
    protected Key key;

    /**
     * Each entry's runtime type chooses its tag: Property writes property and ManyToOne writes
     * many-to-one. Mixed children keep document order.
     */
    @XmlElements({
        @XmlElement(name = "property", type = Property.class),
        @XmlElement(name = "many-to-one", type = ManyToOne.class)
    })
    protected List<Object> propertyOrManyToOneOrComponent;

    public void setTable(String value) {
        this.table = value;
    }

    public void setInverse(String value) {
        this.inverse = value;
    }

    public void setOptional(String value) {
        this.optional = value;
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
    public List<Object> getPropertyOrManyToOneOrComponent() {
        // Created on first call, so the getter never returns null and anything added to the list
        // is marshalled.
        if (this.propertyOrManyToOneOrComponent == null) {
            this.propertyOrManyToOneOrComponent = new ArrayList<Object>();
        }
        return this.propertyOrManyToOneOrComponent;
    }

}
