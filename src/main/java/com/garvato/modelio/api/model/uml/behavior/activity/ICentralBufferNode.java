package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A central buffer node is an object node for managing data from several sources or several destinations.
 */
@UMLMetaclassName("CentralBufferNode")
public interface ICentralBufferNode extends IObjectNode {
    String MetaclassName = "CentralBufferNode";

}
