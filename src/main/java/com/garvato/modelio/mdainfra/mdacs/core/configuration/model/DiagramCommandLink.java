/*
 * JAXB binding of a diagramCommandLink palette entry; both attributes stay null when absent.
 * GuiRegister accepts it only when the module registered a diagram tool of that name.
 */
package com.garvato.modelio.mdainfra.mdacs.core.configuration.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Palette entry of a module link tool.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class DiagramCommandLink {

    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "group")
    protected String group;

    public String getName() {
        return this.name;
    }

    public String getGroup() {
        return this.group;
    }
}
