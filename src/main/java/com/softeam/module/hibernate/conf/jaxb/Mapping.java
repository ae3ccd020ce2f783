/*
 * Holds the class-path resource name of one mapping file as an attribute. JAXB reads and writes
 * the field directly, and code sets it through the setter.
 */
package com.softeam.module.hibernate.conf.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Element mapping: a mapping file loaded from the class path.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "mapping")
public class Mapping {

    /**
     * A null value writes no resource attribute.
     */
    @XmlAttribute(name = "resource")
    protected String resource;

    public void setResource(String value) {
        this.resource = value;
    }

}
