/*
 * Declares a control node type that adds only a metaclass name constant, equal to its annotation
 * value.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Metaclass : InitialNode<br>
 */
@UMLMetaclassName("InitialNode")
public interface IInitialNode extends IControlNode {
    public static final String MetaclassName = "InitialNode";

}
