package com.softeam.module.hibernate.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Element one-to-many: the entity class of a collection held through a foreign key.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "one-to-many")
public class OneToMany {

    @XmlAttribute(name = "class")
    protected String clazz;

    public void setClazz(String value) {
        this.clazz = value;
    }

}
