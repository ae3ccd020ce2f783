/*
 * Declares a control node type with no members beyond its metaclass name constant; IFlowFinalNode
 * extends it.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Metaclass : FinalNode<br>
 */
@UMLMetaclassName("FinalNode")
public interface IFinalNode extends IControlNode {
    public static final String MetaclassName = "FinalNode";

}
