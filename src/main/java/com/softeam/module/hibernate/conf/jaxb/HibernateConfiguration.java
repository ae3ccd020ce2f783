/*
 * Maps the root of a configuration document onto one session-factory child. JAXB fills the field
 * directly, and the setter serves code that builds the tree before marshalling.
 */
package com.softeam.module.hibernate.conf.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Element hibernate-configuration of a Hibernate 3.0 configuration file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "hibernate-configuration")
public class HibernateConfiguration {

    /**
     * Stays null when the element is absent; a null value writes no element.
     */
    @XmlElement(name = "session-factory")
    protected SessionFactory sessionFactory;

    public void setSessionFactory(SessionFactory value) {
        this.sessionFactory = value;
    }

}
