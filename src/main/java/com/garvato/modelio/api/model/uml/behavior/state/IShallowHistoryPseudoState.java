/*
 * Marker type that adds nothing to IAbstractPseudoState beyond its own metaclass name constant.
 */
package com.garvato.modelio.api.model.uml.behavior.state;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass ShallowHistoryPseudoState.
 */
@UMLMetaclassName("ShallowHistoryPseudoState")
public interface IShallowHistoryPseudoState extends IAbstractPseudoState {
    /**
     * Hides the inherited MetaclassName and must equal the annotation value.
     */
    public final static String MetaclassName = "ShallowHistoryPseudoState";
}
