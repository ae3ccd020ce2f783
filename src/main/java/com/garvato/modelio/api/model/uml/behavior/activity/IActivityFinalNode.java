package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A final node that stops all flows in an activity.
 */
@UMLMetaclassName("ActivityFinalNode")
public interface IActivityFinalNode extends IFinalNode {
    String MetaclassName = "ActivityFinalNode";

}
