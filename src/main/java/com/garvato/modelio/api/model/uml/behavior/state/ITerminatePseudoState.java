/*
 * Marks the terminate pseudo-state as a kind of abstract pseudo-state, adding only its metaclass
 * name constant.
 */
package com.garvato.modelio.api.model.uml.behavior.state;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass TerminatePseudoState.
 */
@UMLMetaclassName("TerminatePseudoState")
public interface ITerminatePseudoState extends IAbstractPseudoState {
    /**
     * Repeats the name in the UMLMetaclassName annotation above, so change both together.
     */
    public final static String MetaclassName = "TerminatePseudoState";
}
