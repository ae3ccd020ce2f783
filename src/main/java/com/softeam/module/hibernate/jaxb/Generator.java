package com.softeam.module.hibernate.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Element generator: the class generating the identifier values and its parameters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "generator")
public class Generator {

    @XmlAttribute(name = "class")
    protected String clazz;

    @XmlElement(name = "param")
    protected List<Param> param;

    public void setClazz(String value) {
        this.clazz = value;
    }

    /**
     * Live list: what the caller adds is written.
     */
    public List<Param> getParam() {
        if (this.param == null) {
            this.param = new ArrayList<Param>();
        }
        return this.param;
    }

}
