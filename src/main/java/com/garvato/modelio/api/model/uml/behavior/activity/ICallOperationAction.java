package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * * An action that invokes an operation and receives return values.
 * 
 * <pre>
 * A CallOperationAction specifies the invocation of an operation. The argument values specified for an invocation are passed to the parameters of the operation on completion of the action (as for any invocation action) and if the operation is executed synchronously, return values are placed on output pins on completion. If the caller is suspended until
 * completion of the operation, this is indicated by the isSynchronous attribute.
 * </pre>
 */
@UMLMetaclassName("CallOperationAction")
public interface ICallOperationAction extends ICallAction {
    String MetaclassName = "CallOperationAction";

    /**
     * Restrict the operation to be Operation.
     */
    IOperation getCalled();

    /**
     * Per the type comment, return values reach output pins only when the call is synchronous.
     */
    void setCalled(IOperation called);

}
