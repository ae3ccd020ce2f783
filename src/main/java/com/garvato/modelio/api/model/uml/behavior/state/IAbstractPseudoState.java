/*
 * Adds no methods to IStateVertex and serves as the supertype that every pseudo-state kind
 * extends.
 */
package com.garvato.modelio.api.model.uml.behavior.state;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass AbstractPseudoState.
 */
@UMLMetaclassName("AbstractPseudoState")
public interface IAbstractPseudoState extends IStateVertex {
    /**
     * Must hold the same string as the annotation value.
     */
    public final static String MetaclassName = "AbstractPseudoState";
}
