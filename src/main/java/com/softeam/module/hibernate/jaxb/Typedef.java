/*
 * Binds one `typedef` XML element through JAXB field access. It holds a name, the class attribute
 * (stored in clazz because class is a Java keyword) and any number of param children. The param
 * children are kept in document order, in a list that the getter creates on first use.
 */
package com.softeam.module.hibernate.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Element typedef: a custom type and its parameters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "typedef")
public class Typedef {

    @XmlAttribute(name = "name")
    protected String name;

    @XmlAttribute(name = "class")
    protected String clazz;

    @XmlElement(name = "param")
    protected List<Param> param;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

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
