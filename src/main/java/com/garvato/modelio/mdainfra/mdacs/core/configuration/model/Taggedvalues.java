/*
 * Holds one tag type that JAXB reads from the name, label, paramnb and isHidden attributes. JAXB
 * sets the fields directly, and the getters return them unchanged.
 */
package com.garvato.modelio.mdainfra.mdacs.core.configuration.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A tag type defined on a stereotype or a metaclass reference.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class Taggedvalues {

    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "label")
    protected String label;
    /**
     * paramnb is kept as the raw attribute text; no parsing into a number happens here.
     */
    @XmlAttribute(name = "paramnb")
    protected String paramnb;
    @XmlAttribute(name = "isHidden")
    protected Boolean hidden;

    public String getName() {
        return this.name;
    }

    public String getLabel() {
        return this.label;
    }

    public String getParamnb() {
        return this.paramnb;
    }

    /**
     * Returns null rather than false when isHidden is absent from the XML.
     */
    public Boolean isHidden() {
        return this.hidden;
    }
}
