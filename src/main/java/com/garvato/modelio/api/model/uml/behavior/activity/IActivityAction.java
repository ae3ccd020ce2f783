/*
 * Declares the base for activity actions: two boolean flags plus three collections, input pins,
 * output pins and exception handlers, each managed by add, card, get and remove. It extends
 * IActivityNode, so actions also carry incoming and outgoing edges and the owner links declared
 * there.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * This is an abstract class for all kinds of actions in activities that are represented using activity edges and with explicit input and
 * output pins.
 */
@UMLMetaclassName("ActivityAction")
public interface IActivityAction extends IActivityNode {
    String MetaclassName = "ActivityAction";

    boolean isMultipleInstance();

    void setMultipleInstance(boolean multipleInstance);

    boolean isCompensation();

    void setCompensation(boolean isCompensation);

    /**
     * Inputs and outputs are kept as separate lists, typed IInputPin and IOutputPin.
     */
    void addInput(IInputPin input);

    int cardInput();

    int cardInput(Class<? extends IInputPin> metaClass);

    ObList<IInputPin> getInput();

    <T extends IInputPin> ObList<T> getInput(Class<T> metaClass);

    void removeInput(IInputPin input);

    void addOutput(IOutputPin output);

    int cardOutput();

    int cardOutput(Class<? extends IOutputPin> metaClass);

    ObList<IOutputPin> getOutput();

    <T extends IOutputPin> ObList<T> getOutput(Class<T> metaClass);

    void removeOutput(IOutputPin output);

    /**
     * Handlers listed here are IExceptionHandler elements, whose getProtectedNode returns an
     * IActivityAction.
     */
    void addHandler(IExceptionHandler handler);

    int cardHandler();

    int cardHandler(Class<? extends IExceptionHandler> metaClass);

    ObList<IExceptionHandler> getHandler();

    <T extends IExceptionHandler> ObList<T> getHandler(Class<T> metaClass);

    void removeHandler(IExceptionHandler handler);

}
