/*
 * Declares a final node subtype that adds nothing but the metaclass name constant matching its
 * annotation.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Metaclass : FlowFinalNode<br>
 */
@UMLMetaclassName("FlowFinalNode")
public interface IFlowFinalNode extends IFinalNode {
    public static final String MetaclassName = "FlowFinalNode";

}
