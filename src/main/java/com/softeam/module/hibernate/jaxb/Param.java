/*
 * Carries one named parameter: the name as an attribute and the value as the element's text.
 */
package com.softeam.module.hibernate.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

/**
 * Element param: a named parameter of a generator or a typedef.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "param")
public class Param {

    @XmlAttribute(name = "name")
    protected String name;

    /**
     * Bound to the element's text, so a value like 100 sits between the tags and is kept as a
     * string, not a number.
     */
    @XmlValue
    protected String content;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setContent(String value) {
        this.content = value;
    }

}
