/*
 * Declares an object node type with no members of its own apart from the metaclass name constant.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Metaclass : InstanceNode<br>
 */
@UMLMetaclassName("InstanceNode")
public interface IInstanceNode extends IObjectNode {
    public static final String MetaclassName = "InstanceNode";

}
