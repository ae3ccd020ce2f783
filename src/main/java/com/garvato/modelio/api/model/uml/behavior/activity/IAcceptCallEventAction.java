package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A kind of accept event action that accepts call events for an operation.
 */
@UMLMetaclassName("AcceptCallEventAction")
public interface IAcceptCallEventAction extends IActivityAction {
    String MetaclassName = "AcceptCallEventAction";

    /**
     * Getting the operation whose invocation causes the event to occur. if this association is derived by being a value property the derived
     * value must also be of type CallEvent.
     * 
     * <pre>derivation: accepts.event.oclAsType(CallEvent).operation
     * </pre>
     */
    IOperation getCalled();

    /**
     * Narrows the called element to an IOperation. Per the getter comment, a derived value must
     * come from a CallEvent.
     */
    void setCalled(IOperation called);

}
