/*
 * Holds the column name and the type text of a discriminator element as two attributes, neither of
 * which is parsed.
 */
package com.softeam.module.hibernate.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Element discriminator: the column telling the subclass of a row.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "discriminator")
public class Discriminator {

    /**
     * Has only a setter; its value leaves the object through JAXB's field binding when marshalled.
     */
    @XmlAttribute(name = "column")
    protected String column;

    @XmlAttribute(name = "type")
    protected String type;

    public void setColumn(String value) {
        this.column = value;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String value) {
        this.type = value;
    }

}
