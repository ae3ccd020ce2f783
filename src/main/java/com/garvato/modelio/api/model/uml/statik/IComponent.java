/*
 * Declares Component as a subtype of Class that adds no members of its own.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Component.
 */
@UMLMetaclassName("Component")
public interface IComponent extends IClass {
    /**
     * Holds the same string as the UMLMetaclassName annotation.
     */
    public final static String MetaclassName = "Component";
}
