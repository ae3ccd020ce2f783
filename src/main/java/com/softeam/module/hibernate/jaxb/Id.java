/*
 * Binds a single-column identifier: name, column, type, unsaved-value, access, length and node as
 * String attributes, plus an optional generator child. JAXB fills the fields directly, and the
 * accessors serve code that builds or inspects the tree.
 */
package com.softeam.module.hibernate.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Element id: the single identifier property of a class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "id")
public class Id {

    @XmlAttribute(name = "name")
    protected String name;

    @XmlAttribute(name = "column")
    protected String column;

    /**
     * The type stays a type-name string; no class lookup or validation happens here.
     */
    @XmlAttribute(name = "type")
    protected String type;

    @XmlAttribute(name = "unsaved-value")
    protected String unsavedValue;

    @XmlAttribute(name = "access")
    protected String access;

    /**
     * Length is text, so a value like 255 is stored as the string 255 and any text is accepted.
     */
    @XmlAttribute(name = "length")
    protected String length;

    @XmlAttribute(name = "node")
    protected String node;

    /**
     * Null when no generator element is present, and then none is written; getGenerator returns
     * that null.
     */
    @XmlElement(name = "generator")
    protected Generator generator;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /**
     * The column has a setter but no getter, so its value is read back only through JAXB's field
     * binding.
     */
    public void setColumn(String value) {
        this.column = value;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getUnsavedValue() {
        return this.unsavedValue;
    }

    public void setUnsavedValue(String value) {
        this.unsavedValue = value;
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

    public Generator getGenerator() {
        return this.generator;
    }

    public void setGenerator(Generator value) {
        this.generator = value;
    }

}
