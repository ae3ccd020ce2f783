/*
 * Marker type that adds no methods to IAbstractPseudoState, only a name.
 */
package com.garvato.modelio.api.model.uml.behavior.state;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass ForkPseudoState.
 */
@UMLMetaclassName("ForkPseudoState")
public interface IForkPseudoState extends IAbstractPseudoState {
    /**
     * Hides the inherited MetaclassName and must equal the annotation string.
     */
    public final static String MetaclassName = "ForkPseudoState";
}
