package com.garvato.modelio.mdainfra.mdacs.core.configuration.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Where a contextual command is offered: elements of a metaclass, bearing a stereotype (either may be absent).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class Scope {

    @XmlAttribute(name = "metaclass")
    protected String metaclass;
    @XmlAttribute(name = "stereotype")
    protected String stereotype;

    public String getMetaclass() {
        return this.metaclass;
    }

    public String getStereotype() {
        return this.stereotype;
    }
}
