/*
 * Models a composite identifier as an optional unsaved-value attribute plus an ordered list of
 * key-property children, each bound to KeyProperty.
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
 * Element composite-id: an identifier made of several key properties.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "composite-id")
public class CompositeId {

    @XmlAttribute(name = "unsaved-value")
    protected String unsavedValue;

    /**
     * Accepts only key-property elements; entries keep document order both when read and when
     * written.
     */
    @XmlElement(name = "key-property")
    protected List<KeyProperty> keyPropertyOrKeyManyToOne;

    public String getUnsavedValue() {
        return this.unsavedValue;
    }

    public void setUnsavedValue(String value) {
        this.unsavedValue = value;
    }

    /**
     * Live list: what the caller adds is written.
     */
    public List<KeyProperty> getKeyPropertyOrKeyManyToOne() {
        // Built on first access so the getter never returns null, even when no key-property was
        // read. With no setter, this list is the only way to change the entries.
        if (this.keyPropertyOrKeyManyToOne == null) {
            this.keyPropertyOrKeyManyToOne = new ArrayList<KeyProperty>();
        }
        return this.keyPropertyOrKeyManyToOne;
    }

}
