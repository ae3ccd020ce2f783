package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An control node is an abstract class for routing, accepting or generating transfers among tokens on edges conditionally.
 */
@UMLMetaclassName("ControlNode")
public interface IControlNode extends IActivityNode {
    String MetaclassName = "ControlNode";

}
