package com.garvato.modelio.api.model.uml.behavior.interaction;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Used to relate the ends of Messages in interactions with their Lifelines.
 * An OccurrenceSpecification identifies the location for the ends on the
 * Lifeline and thereby an ordering among these ends.
 */
@UMLMetaclassName(IOccurrenceSpecification.MetaclassName)
public interface IOccurrenceSpecification extends IInteractionFragment {
    /**
     * UML meta class name.
     */
    public static final String MetaclassName = "OccurrenceSpecification";

    /**
     * References OccurrenceSpecifications that must occur before this one.
     * 
     * @param generalOrdering
     *            The generalOrdering object to add.
     */

    public void addToBefore(IGeneralOrdering generalOrdering);

    /**
     * Returns the number of GeneralOrdering objects associated to this object.
     * 
     * @return The number of GeneralOrdering objects associated to this object.
     */

    public int cardToBefore();

    /**
     * Returns the number of GeneralOrdering objects associated to this object.
     * 
     * @param clazz
     *            The java class of GeneralOrdering metaclass.
     * @return The number of GeneralOrdering objects associated to this object.
     */

    public int cardToBefore(java.lang.Class<? extends IGeneralOrdering> clazz);

    /**
     * Retrieves the associated GeneralOrdering objects.
     * 
     * @return The GeneralOrdering objects associated to this object.
     */

    public ObList<IGeneralOrdering> getToBefore();

    /**
     * Does the same thing that "getToBefore()" but with a filtered result by type.
     * 
     * @param clazz
     *            Type of requested objects
     * @return List of the requested objects.
     */

    public <T extends IGeneralOrdering> ObList<T> getToBefore(java.lang.Class<T> clazz);

    /**
     * Removes the GeneralOrdering object from the ToBefore object list.
     * 
     * @param generalOrdering
     *            The generalOrdering object to remove.
     */

    public void removeToBefore(IGeneralOrdering generalOrdering);

    /**
     * References OccurrenceSpecifications that must occur after this one.
     * 
     * @param generalOrdering
     *            The generalOrdering object to add.
     */

    public void addToAfter(IGeneralOrdering generalOrdering);

    /**
     * Returns the number of GeneralOrdering objects associated to this object.
     * 
     * @return The number of GeneralOrdering objects associated to this object.
     */

    public int cardToAfter();

    /**
     * Returns the number of GeneralOrdering objects associated to this object.
     * 
     * @param clazz
     *            The java class of GeneralOrdering metaclass.
     * @return The number of GeneralOrdering objects associated to this object.
     */

    public int cardToAfter(java.lang.Class<? extends IGeneralOrdering> clazz);

    /**
     * Retrieves the associated GeneralOrdering objects.
     * 
     * @return The GeneralOrdering objects associated to this object.
     */

    public ObList<IGeneralOrdering> getToAfter();

    /**
     * Does the same thing that "getToAfter()" but with a filtered result by type.
     * 
     * @param clazz
     *            Type of requested objects
     * @return List of the requested objects.
     */

    public <T extends IGeneralOrdering> ObList<T> getToAfter(java.lang.Class<T> clazz);

    /**
     * Removes the GeneralOrdering object from the ToAfter object list.
     * 
     * @param generalOrdering
     *            The generalOrdering object to remove.
     */

    public void removeToAfter(IGeneralOrdering generalOrdering);

}
