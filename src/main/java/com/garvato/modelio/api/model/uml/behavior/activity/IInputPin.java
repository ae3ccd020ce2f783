/*
 * Declares a pin with a self flag, a link to the activity action it inputs to, and a list of
 * exception handlers managed through add, card, get and remove methods.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Metaclass : InputPin<br>
 */
@UMLMetaclassName("InputPin")
public interface IInputPin extends IPin {
    public static final String MetaclassName = "InputPin";

    public boolean isSelf();

    public void setSelf(boolean self);

    public IActivityAction getInputing();

    public void setInputing(IActivityAction inputing);

    public void addHandler(IExceptionHandler handler);

    public int cardHandler();

    /**
     * This overload of cardHandler narrows to the given IExceptionHandler subtype.
     */
    public int cardHandler(Class<? extends IExceptionHandler> subtype);

    public ObList<IExceptionHandler> getHandler();

    public <T extends IExceptionHandler> ObList<T> getHandler(Class<T> filterType);

    public void removeHandler(IExceptionHandler handler);

}
