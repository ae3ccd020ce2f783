/*
 * Marker type that adds no methods to IAbstractPseudoState, only its own name.
 */
package com.garvato.modelio.api.model.uml.behavior.state;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass JunctionPseudoState.
 */
@UMLMetaclassName("JunctionPseudoState")
public interface IJunctionPseudoState extends IAbstractPseudoState {
    /**
     * Hides the inherited MetaclassName and must match the annotation value.
     */
    public final static String MetaclassName = "JunctionPseudoState";
}
