/*
 * Binds a key-property element as six String attributes (name, column, type, access, length and
 * node), none of them parsed or validated. CompositeId holds a list of these.
 */
package com.softeam.module.hibernate.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Element key-property: one property of a composite identifier.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "key-property")
public class KeyProperty {

    @XmlAttribute(name = "name")
    protected String name;

    /**
     * The column has a setter but no getter; its value is read back only through JAXB's field
     * binding.
     */
    @XmlAttribute(name = "column")
    protected String column;

    /**
     * Null when absent, and then no type attribute is written.
     */
    @XmlAttribute(name = "type")
    protected String type;

    @XmlAttribute(name = "access")
    protected String access;

    /**
     * Length stays text: 10 is the string 10, and any other text is accepted.
     */
    @XmlAttribute(name = "length")
    protected String length;

    @XmlAttribute(name = "node")
    protected String node;

    public String getName() {
        return this.name;
    }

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

    public String getAccess() {
        return this.access;
    }

    public void setAccess(String value) {
        this.access = value;
    }

    public String getLength() {
        return this.length;
    }

    public void setLength(String value) {
        this.length = value;
    }

    public String getNode() {
        return this.node;
    }

    public void setNode(String value) {
        this.node = value;
    }

}
