/*
 * JAXB binding of the classpath element of the module descriptor: an ordered list of entry
 * children, each with a path attribute.
 */
package com.garvato.modelio.mdainfra.mdacs.core.configuration.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The class path of the module.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class Classpath {

    @XmlElement(name = "entry")
    protected List<Classpath.Entry> entry;

    /**
     * The list is created on first call, so a classpath with no entry gives an empty list rather
     * than null, and elements added to it stay in this object.
     */
    public List<Classpath.Entry> getEntry() {
        if (this.entry == null) {
            this.entry = new ArrayList<Classpath.Entry>();
        }
        return this.entry;
    }

    /**
     * A path, relative to the module folder.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Entry {

        @XmlAttribute(name = "path")
        protected String path;

        public String getPath() {
            return this.path;
        }
    }
}
