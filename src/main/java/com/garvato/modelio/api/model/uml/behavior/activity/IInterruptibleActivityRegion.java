/*
 * Declares an activity group that holds a list of interrupting activity edges. The list is reached
 * through add, card, get and remove methods, which all take or return IActivityEdge values.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Metaclass : InterruptibleActivityRegion<br>
 */
@UMLMetaclassName("InterruptibleActivityRegion")
public interface IInterruptibleActivityRegion extends IActivityGroup {
    public static final String MetaclassName = "InterruptibleActivityRegion";

    public void addInterruptingEdge(IActivityEdge interruptingEdge);

    public int cardInterruptingEdge();

    public int cardInterruptingEdge(Class<? extends IActivityEdge> subtype);

    public ObList<IActivityEdge> getInterruptingEdge();

    /**
     * Typed by filterType, so a caller gets an ObList<T> without casting.
     */
    public <T extends IActivityEdge> ObList<T> getInterruptingEdge(Class<T> filterType);

    public void removeInterruptingEdge(IActivityEdge interruptingEdge);

}
