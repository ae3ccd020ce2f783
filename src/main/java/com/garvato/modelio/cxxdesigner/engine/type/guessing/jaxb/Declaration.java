package com.garvato.modelio.cxxdesigner.engine.type.guessing.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The declaration guessed for one multiplicity: whether a container is used, and the pointer and
 * CLI pointer kinds by constant name (PTR, REF, CLIPTR); absent means none.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "declaration")
public class Declaration {

    @XmlAttribute
    protected Boolean container;
    @XmlAttribute
    protected String pointer;
    @XmlAttribute(name = "cli-pointer")
    protected String cliPointer;

    // An absent container attribute reads as false.
    public boolean isContainer() {
        return this.container != null && this.container.booleanValue();
    }

    public void setContainer(Boolean value) {
        this.container = value;
    }

    public String getPointer() {
        return this.pointer;
    }

    public void setPointer(String value) {
        this.pointer = value;
    }

    public String getCliPointer() {
        return this.cliPointer;
    }

    public void setCliPointer(String value) {
        this.cliPointer = value;
    }

}
