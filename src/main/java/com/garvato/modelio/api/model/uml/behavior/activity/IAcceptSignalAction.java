/*
 * Declares an activity action that holds a list of accepted signals, managed through add, card,
 * get and remove methods, where the Class overload of get returns an ObList of the given ISignal
 * subtype.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An accept event action for receiving signal occurrences.
 */
@UMLMetaclassName("AcceptSignalAction")
public interface IAcceptSignalAction extends IActivityAction {
    String MetaclassName = "AcceptSignalAction";

    void addAccepted(ISignal accepted);

    int cardAccepted();

    int cardAccepted(Class<? extends ISignal> metaClass);

    ObList<ISignal> getAccepted();

    <T extends ISignal> ObList<T> getAccepted(Class<T> metaClass);

    void removeAccepted(ISignal accepted);

}
