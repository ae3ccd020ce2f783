/*
 * Describes a UML Port as an IBindableInstance. It has three boolean flags, a direction typed
 * ObPortOrientationEnum, and two lists: one of IRequiredInterface and one of IProvidedInterface.
 * Those two types declare getRequiring and getProviding, both typed IPort.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("Port")
public interface IPort extends IBindableInstance {

    public static final String MetaclassName = "Port";

    public boolean isBehavior();

    public void setBehavior(boolean value);

    public boolean isService();

    public void setService(boolean value);

    public boolean isConjugated();

    public void setConjugated(boolean value);

    public ObPortOrientationEnum getDirection();

    public void setDirection(ObPortOrientationEnum value);

    /**
     * Required and Provided are separate lists, each with add, card, get and remove methods and
     * Class overloads that narrow by subtype.
     */
    public void addRequired(IRequiredInterface element);

    public int cardRequired();

    public int cardRequired(Class<? extends IRequiredInterface> subtype);

    public ObList<IRequiredInterface> getRequired();

    public <T extends IRequiredInterface> ObList<T> getRequired(Class<T> subtype);

    public void removeRequired(IRequiredInterface element);

    public void addProvided(IProvidedInterface element);

    public int cardProvided();

    public int cardProvided(Class<? extends IProvidedInterface> subtype);

    public ObList<IProvidedInterface> getProvided();

    public <T extends IProvidedInterface> ObList<T> getProvided(Class<T> subtype);

    public void removeProvided(IProvidedInterface element);

}
