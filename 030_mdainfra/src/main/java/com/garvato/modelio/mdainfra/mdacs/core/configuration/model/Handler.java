package com.garvato.modelio.mdainfra.mdacs.core.configuration.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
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

    public void setMetaclass(String value) {
        this.metaclass = value;
    }

    public String getStereotype() {
        return this.stereotype;
    }

    public void setStereotype(String value) {
        this.stereotype = value;
    }

    public String getRelation() {
        return this.relation;
    }

    public void setRelation(String value) {
        this.relation = value;
    }
}
