/*
 * Marker type that adds no methods to IAbstractPseudoState, only its own metaclass name.
 */
package com.garvato.modelio.api.model.uml.behavior.state;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass ChoicePseudoState.
 */
@UMLMetaclassName("ChoicePseudoState")
public interface IChoicePseudoState extends IAbstractPseudoState {
    /**
     * Hides the inherited MetaclassName and must match the annotation value.
     */
    public final static String MetaclassName = "ChoicePseudoState";
}
