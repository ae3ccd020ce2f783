package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An accept event action that waits for the occurrence of a condition to become true caused by a value change.
 */
@UMLMetaclassName("AcceptChangeEventAction")
public interface IAcceptChangeEventAction extends IActivityAction {
    String MetaclassName = "AcceptChangeEventAction";

    /**
     * a boolean valued expression whose values make true - changed to true - the occurrence of the change event.
     */
    String getchangeExpresion();

    /**
     * Stored as a String. Per the getter comment, the expression is meant to be boolean valued.
     */
    void setchangeExpresion(String changeExpresion);

}
