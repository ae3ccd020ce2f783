package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An activity parameter node is an object node for accepting inputs or providing outputs to the execution of the activity as a whole.
 */
@UMLMetaclassName("ActivityParameterNode")
public interface IActivityParameterNode extends IObjectNode {
    String MetaclassName = "ActivityParameterNode";

}
