/*
 * Creates empty instances of the type-guessing XML binding classes, one method per class,
 * including the three nested type kinds of Types; @XmlRegistry marks it as the factory JAXB uses
 * for this package.
 */
package com.garvato.modelio.cxxdesigner.engine.type.guessing.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public TypeGuessing createTypeGuessing() {
        return new TypeGuessing();
    }

    public Types createTypes() {
        return new Types();
    }

    public Types.BasicType createTypesBasicType() {
        return new Types.BasicType();
    }

    public Types.PrimitiveType createTypesPrimitiveType() {
        return new Types.PrimitiveType();
    }

    public Types.ClassType createTypesClassType() {
        return new Types.ClassType();
    }

    public Declaration createDeclaration() {
        return new Declaration();
    }

}
