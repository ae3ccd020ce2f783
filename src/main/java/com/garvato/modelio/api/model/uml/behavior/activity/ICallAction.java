package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An action that invokes a called element and passes input arguments and receives return values.
 */
@UMLMetaclassName("CallAction")
public interface ICallAction extends IActivityAction {
    String MetaclassName = "CallAction";

    boolean isSynchronous();

    void setSynchronous(boolean isSynchronous);

}
