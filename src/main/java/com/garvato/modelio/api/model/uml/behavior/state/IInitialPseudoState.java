/*
 * Marker type that adds no methods to IAbstractPseudoState, only its metaclass name.
 */
package com.garvato.modelio.api.model.uml.behavior.state;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass InitialPseudoState.
 */
@UMLMetaclassName("InitialPseudoState")
public interface IInitialPseudoState extends IAbstractPseudoState {
    /**
     * Hides the inherited MetaclassName and must match the annotation value.
     */
    public final static String MetaclassName = "InitialPseudoState";
}
