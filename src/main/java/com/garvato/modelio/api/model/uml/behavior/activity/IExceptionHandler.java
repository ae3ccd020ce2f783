/*
 * Declares a handler attached to a protected activity action, receiving the exception through an
 * input pin and listing the classes of exceptions it catches.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An exception handler is an element that can catch exceptions propagated by executions of an executable node.
 */
@UMLMetaclassName("ExceptionHandler")
public interface IExceptionHandler extends IModelElement {
    String MetaclassName = "ExceptionHandler";

    /**
     * Guard and weight are plain strings, the same pair that IActivityEdge declares.
     */
    String getGuard();

    void setGuard(String guard);

    String getWeight();

    void setWeight(String weight);

    IInputPin getExceptionInput();

    void setExceptionInput(IInputPin exceptionInput);

    /**
     * The protected node is an IActivityAction, whose getHandler list holds IExceptionHandler
     * elements.
     */
    IActivityAction getProtectedNode();

    void setProtectedNode(IActivityAction protectedNode);

    /**
     * Exception types are IGeneralClass elements, managed by the same add, card, get and remove
     * methods as the other lists.
     */
    void addExceptionType(IGeneralClass exceptionType);

    int cardExceptionType();

    int cardExceptionType(Class<? extends IGeneralClass> metaClass);

    ObList<IGeneralClass> getExceptionType();

    <T extends IGeneralClass> ObList<T> getExceptionType(Class<T> metaClass);

    void removeExceptionType(IGeneralClass exceptionType);

}
