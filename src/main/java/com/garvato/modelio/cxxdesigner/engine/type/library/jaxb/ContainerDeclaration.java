/*
 * JAXB binding of a container declaration: three required attributes give the container's name and
 * say whether it is unique and ordered. Fields are bound directly, and the accessors only read and
 * write them.
 */
package com.garvato.modelio.cxxdesigner.engine.type.library.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "containerDeclaration")
public class ContainerDeclaration {

    @XmlAttribute(required = true)
    protected String name;
    /**
     * A primitive boolean, so it reads false when never set.
     */
    @XmlAttribute(required = true)
    protected boolean unique;
    @XmlAttribute(required = true)
    protected boolean ordered;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isUnique() {
        return unique;
    }

    public void setUnique(boolean value) {
        this.unique = value;
    }

    public boolean isOrdered() {
        return ordered;
    }

    public void setOrdered(boolean value) {
        this.ordered = value;
    }

}
