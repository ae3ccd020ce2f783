/*
 * JAXB binding of a generic command of the descriptor: its attributes, its scopes and one handler
 * element. GuiRegister uses the name as the action id, and also as the label when none is given.
 * It uses an empty tooltip when none is given.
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

    public String getLabel() {
        return this.label;
    }

    public String getTooltip() {
        return this.tooltip;
    }

    public String getImage() {
        return this.image;
    }

    @XmlElement(name = "scope")
    protected List<Scope> scope;

    /**
     * Created on first call, so a command with no scope gives an empty list rather than null.
     */
    public List<Scope> getScope() {
        if (this.scope == null) {
            this.scope = new ArrayList<Scope>();
        }
        return this.scope;
    }

    @XmlElement(name = "handler")
    protected Handler handler;

    /**
     * Null when the command has no handler element.
     */
    public Handler getHandler() {
        return this.handler;
    }
}
