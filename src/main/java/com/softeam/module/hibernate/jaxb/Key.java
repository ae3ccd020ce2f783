package com.softeam.module.hibernate.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Element key: the foreign key columns of a join, a joined subclass or a collection.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "key")
public class Key {

    @XmlAttribute(name = "column")
    protected String column;

    @XmlAttribute(name = "foreign-key")
    protected String foreignKey;

    @XmlElement(name = "column")
    protected List<Column> columnElem;

    public void setColumn(String value) {
        this.column = value;
    }

    public String getForeignKey() {
        return this.foreignKey;
    }

    public void setForeignKey(String value) {
        this.foreignKey = value;
    }

    /**
     * Live list: what the caller adds is written.
     */
    public List<Column> getColumnElem() {
        if (this.columnElem == null) {
            this.columnElem = new ArrayList<Column>();
        }
        return this.columnElem;
    }

}
