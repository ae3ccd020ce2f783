/*
 * JAXB binding of an externdocumenttype element, read from both stereotype and anonymous
 * stereotype children; ModelFactory copies it onto an extern document type.
 */
package com.garvato.modelio.mdainfra.mdacs.core.configuration.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * An extern document type defined on a stereotype or a metaclass reference.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class Externdocumenttype {

    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "label")
    protected String label;
    /**
     * Null when absent; ModelFactory then stores an empty string.
     */
    @XmlAttribute(name = "icon")
    protected String icon;
    @XmlAttribute(name = "image")
    protected String image;
    /**
     * Boolean rather than boolean, so a missing isHidden attribute stays null; ModelFactory treats
     * null as not hidden.
     */
    @XmlAttribute(name = "isHidden")
    protected Boolean hidden;

    public String getName() {
        return this.name;
    }

    public String getLabel() {
        return this.label;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getImage() {
        return this.image;
    }

    public Boolean isHidden() {
        return this.hidden;
    }
}
