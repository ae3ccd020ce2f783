package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An action that invokes a behavior and receives return values.
 */
@UMLMetaclassName("CallBehaviorAction")
public interface ICallBehaviorAction extends ICallAction {
    String MetaclassName = "CallBehaviorAction";

    /**
     * The called target is an IBehavior here, but an IOperation on ICallOperationAction.
     */
    IBehavior getCalled();

    void setCalled(IBehavior called);

}
