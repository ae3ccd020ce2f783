package com.garvato.modelio.cxxdesigner.engine.type.guessing.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The rules of one element kind: basic (type library) types, primitive types and classes, each a
 * named type with its five declarations.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "types", propOrder = {
    "basicType",
    "primitiveType",
    "classType"
})
public class Types {

    @XmlElement(name = "basic-type")
    protected List<Types.BasicType> basicType;
    @XmlElement(name = "primitive-type")
    protected List<Types.PrimitiveType> primitiveType;
    @XmlElement(name = "class-type")
    protected List<Types.ClassType> classType;

    // The lists are created on first access, so a section without entries gives empty lists.
    public List<Types.BasicType> getBasicType() {
        if (this.basicType == null) {
            this.basicType = new ArrayList<Types.BasicType>();
        }
        return this.basicType;
    }

    public List<Types.PrimitiveType> getPrimitiveType() {
        if (this.primitiveType == null) {
            this.primitiveType = new ArrayList<Types.PrimitiveType>();
        }
        return this.primitiveType;
    }

    public List<Types.ClassType> getClassType() {
        if (this.classType == null) {
            this.classType = new ArrayList<Types.ClassType>();
        }
        return this.classType;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class BasicType extends TypeDef {
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class PrimitiveType extends TypeDef {
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class ClassType extends TypeDef {
    }

}
