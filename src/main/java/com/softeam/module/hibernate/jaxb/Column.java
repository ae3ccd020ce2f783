/*
 * Represents a column child by its name alone, letting a key list its columns as elements instead
 * of in one attribute.
 */
package com.softeam.module.hibernate.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Element column: one column of a key.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "column")
public class Column {

    /**
     * Null when the attribute is missing, and then omitted on output.
     */
    @XmlAttribute(name = "name")
    protected String name;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

}
