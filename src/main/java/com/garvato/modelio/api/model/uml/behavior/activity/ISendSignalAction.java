/*
 * Declares an activity action that names one signal, an ISignal from the common behavior package,
 * read and written as the sent property.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Metaclass : SendSignalAction<br>
 */
@UMLMetaclassName("SendSignalAction")
public interface ISendSignalAction extends IActivityAction {
    public static final String MetaclassName = "SendSignalAction";

    public ISignal getSent();

    public void setSent(ISignal sent);

}
