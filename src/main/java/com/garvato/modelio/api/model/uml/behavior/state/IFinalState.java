/*
 * Marker type that extends IState with no new methods.
 */
package com.garvato.modelio.api.model.uml.behavior.state;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass FinalState.
 */
@UMLMetaclassName("FinalState")
public interface IFinalState extends IState {
    /**
     * Hides IState.MetaclassName and must match the annotation value.
     */
    public final static String MetaclassName = "FinalState";
}
