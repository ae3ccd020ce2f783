package com.garvato.modelio.mdainfra.mdacs.core.configuration.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A generic contextual command: creates the element its handler describes under the selected element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class ContextualCommand {

    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "label")
    protected String label;
    @XmlAttribute(name = "tooltip")
    protected String tooltip;
    @XmlAttribute(name = "image")
    protected String image;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public String getTooltip() {
        return this.tooltip;
    }

    public void setTooltip(String value) {
        this.tooltip = value;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String value) {
        this.image = value;
    }

    @XmlElement(name = "scope")
    protected List<Scope> scope;

    public List<Scope> getScope() {
        if (this.scope == null) {
            this.scope = new ArrayList<Scope>();
        }
        return this.scope;
    }

    @XmlElement(name = "handler")
    protected Handler handler;

    public Handler getHandler() {
        return this.handler;
    }

    public void setHandler(Handler value) {
        this.handler = value;
    }
}
