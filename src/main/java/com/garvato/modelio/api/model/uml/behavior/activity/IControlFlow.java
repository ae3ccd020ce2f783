package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An edge that starts an activity node after the previous one is finished.
 */
@UMLMetaclassName("ControlFlow")
public interface IControlFlow extends IActivityEdge {
    String MetaclassName = "ControlFlow";

}
