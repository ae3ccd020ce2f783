/*
 * Root JAXB binding of a type-guessing document, matched by the element name type-guessing. It
 * holds five sections in propOrder order, one Types object for each kind of typed element, read
 * through getters.
 */
package com.garvato.modelio.cxxdesigner.engine.type.guessing.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of a type-guessing document: one rule section for each kind of typed element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "attribute",
    "associationEnd",
    "inParameter",
    "inoutParameter",
    "returnParameter"
})
@XmlRootElement(name = "type-guessing")
public class TypeGuessing {

    // The XML names are hyphenated while the fields are camel case. Renaming a field leaves the
    // format unchanged, except for attribute, which has no explicit name and so takes its field
    // name.
    @XmlElement(required = true)
    protected Types attribute;
    @XmlElement(name = "association-end", required = true)
    protected Types associationEnd;
    @XmlElement(name = "in-parameter", required = true)
    protected Types inParameter;
    @XmlElement(name = "inout-parameter", required = true)
    protected Types inoutParameter;
    @XmlElement(name = "return-parameter", required = true)
    protected Types returnParameter;

    public Types getAttribute() {
        return this.attribute;
    }

    public Types getAssociationEnd() {
        return this.associationEnd;
    }

    public Types getInParameter() {
        return this.inParameter;
    }

    public Types getInoutParameter() {
        return this.inoutParameter;
    }

    public Types getReturnParameter() {
        return this.returnParameter;
    }

}
