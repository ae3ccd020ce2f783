package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An accept event action that waits for the occurrence of a point in time.
 */
@UMLMetaclassName("AcceptTimeEventAction")
public interface IAcceptTimeEventAction extends IActivityAction {
    String MetaclassName = "AcceptTimeEventAction";

    /**
     * Expression relating the time of the reception to a real time.
     */
    String gettimeExpresion();

    /**
     * The time expression is held as plain text, not as a parsed value.
     */
    void settimeExpresion(String timeExpresion);

}
