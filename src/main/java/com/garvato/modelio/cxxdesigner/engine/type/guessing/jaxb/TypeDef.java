/*
 * JAXB binding of one named type in a type-guessing document. It has one Declaration for each
 * MultiplicityKind and a required name attribute. Because of field access, the unmarshaller fills
 * the fields directly, so the class has getters only, and propOrder fixes the order the five child
 * elements follow.
 */
package com.garvato.modelio.cxxdesigner.engine.type.guessing.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A named type with one declaration for each of the five multiplicity kinds.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "typeDef", propOrder = {
    "optionalSimple",
    "mandatorySimple",
    "optionalMultiple",
    "mandatoryMultiple",
    "finite"
})
public class TypeDef {

    // The element names are capitalised like the MultiplicityKind constants. The required flag
    // only marks the schema, so a document without the element leaves the field null.
    @XmlElement(name = "OptionalSimple", required = true)
    protected Declaration optionalSimple;
    @XmlElement(name = "MandatorySimple", required = true)
    protected Declaration mandatorySimple;
    @XmlElement(name = "OptionalMultiple", required = true)
    protected Declaration optionalMultiple;
    @XmlElement(name = "MandatoryMultiple", required = true)
    protected Declaration mandatoryMultiple;
    @XmlElement(name = "Finite", required = true)
    protected Declaration finite;
    @XmlAttribute(required = true)
    protected String name;

    public Declaration getOptionalSimple() {
        return this.optionalSimple;
    }

    public Declaration getMandatorySimple() {
        return this.mandatorySimple;
    }

    public Declaration getOptionalMultiple() {
        return this.optionalMultiple;
    }

    public Declaration getMandatoryMultiple() {
        return this.mandatoryMultiple;
    }

    public Declaration getFinite() {
        return this.finite;
    }

    public String getName() {
        return this.name;
    }

}
