/*
 * Holds the class, column and unique attributes of a many-to-many element as strings. Only setters
 * exist, so the values are read back through JAXB's field binding.
 */
package com.softeam.module.hibernate.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Element many-to-many: the entity class and column of a collection held through a join table.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "many-to-many")
public class ManyToMany {

    /**
     * Named clazz because class is a Java keyword; the XML attribute is still class.
     */
    @XmlAttribute(name = "class")
    protected String clazz;

    @XmlAttribute(name = "column")
    protected String column;

    @XmlAttribute(name = "unique")
    protected String unique;

    public void setClazz(String value) {
        this.clazz = value;
    }

    public void setColumn(String value) {
        this.column = value;
    }

    public void setUnique(String value) {
        this.unique = value;
    }

}
