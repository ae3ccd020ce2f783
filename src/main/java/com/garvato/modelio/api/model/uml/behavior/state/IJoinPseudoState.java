/*
 * Marker type that extends IAbstractPseudoState with no new methods.
 */
package com.garvato.modelio.api.model.uml.behavior.state;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass JoinPseudoState.
 */
@UMLMetaclassName("JoinPseudoState")
public interface IJoinPseudoState extends IAbstractPseudoState {
    /**
     * Hides the inherited MetaclassName and must equal the annotation string.
     */
    public final static String MetaclassName = "JoinPseudoState";
}
