package com.softeam.module.hibernate.conf.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Element session-factory: the connection properties and the mapping resources.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "session-factory")
public class SessionFactory {

    @XmlElement(name = "property")
    protected List<Property> property;

    @XmlElement(name = "mapping")
    protected List<Mapping> mapping;

    /**
     * Live list: what the caller adds is written.
     */
    public List<Property> getProperty() {
        if (this.property == null) {
            this.property = new ArrayList<Property>();
        }
        return this.property;
    }

    /**
     * Live list: what the caller adds is written.
     */
    public List<Mapping> getMapping() {
        if (this.mapping == null) {
            this.mapping = new ArrayList<Mapping>();
        }
        return this.mapping;
    }

}
