package com.garvato.modelio.mdainfra.mdacs.core.configuration.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * What a generic contextual command creates: an element of the metaclass, with the stereotype, under the selected element by the relation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class Handler {

    @XmlAttribute(name = "metaclass")
    protected String metaclass;
    @XmlAttribute(name = "stereotype")
    protected String stereotype;
    @XmlAttribute(name = "relation")
    protected String relation;

    public String getMetaclass() {
        return this.metaclass;
    }

    public String getStereotype() {
        return this.stereotype;
    }

    public String getRelation() {
        return this.relation;
    }
}
