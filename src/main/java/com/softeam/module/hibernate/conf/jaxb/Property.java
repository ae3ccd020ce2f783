/*
 * Carries one configuration entry: the name in an attribute and the value as the element's text,
 * both plain strings with no conversion.
 */
package com.softeam.module.hibernate.conf.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

/**
 * Element property: a named configuration value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "property")
public class Property {

    @XmlAttribute(name = "name")
    protected String name;

    /**
     * Bound to the text between the tags rather than to an attribute; no conversion is applied, so
     * the string is kept exactly as read.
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
