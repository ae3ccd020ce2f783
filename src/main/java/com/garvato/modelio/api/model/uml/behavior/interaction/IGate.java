package com.garvato.modelio.api.model.uml.behavior.interaction;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Point on the border of an InteractionFragment or between the owner Interaction elements to
 * match messages from one InteractionFragment and another belonging to the same enclosing
 * Interaction. Used to specify gate for the messages between two separate interactions. A message within
 * the enclosing interaction of an InteractionFragment that is destined for a formalGate cannot be
 * received by any lifeline within that InteractionFragment. A Message outside an InteractionFragment that
 * is attached to an actualGate cannot connect to any internal lifeline.
 */
@UMLMetaclassName(IGate.MetaclassName)
public interface IGate extends IMessageEnd {
    /**
     * UML meta class name.
     */
    public static final String MetaclassName = "Gate";

    /**
     * The containing CombinedFragment that contains the formalGate.
     * 
     * @return The containing OwnerFragment.
     */

    public ICombinedFragment getOwnerFragment();

    /**
     * Sets the attribute.
     * 
     * @param combinedFragment
     *            the CombinedFragment
     */

    public void setOwnerFragment(ICombinedFragment combinedFragment);

    /**
     * Refers to the corresponding formal Gate that this actualGate matches.
     * 
     * @return The matching formalGate.
     */

    public IGate getFormal();

    /**
     * Sets the attribute.
     * 
     * @param formalGate
     *            the formalGate
     */

    public void setFormal(IGate formalGate);

    /**
     * Adds the Gate object to the Gate object list.
     * 
     * @param gate
     *            The gate object to add.
     */

    public void addActual(IGate gate);

    /**
     * Returns the number of Gate objects associated to this object.
     * 
     * @return The number of Gate objects associated to this object.
     */

    public int cardActual();

    /**
     * Returns the number of Gate objects associated to this object.
     * 
     * @param clazz
     *            The java class of Gate metaclass.
     * @return The number of Gate objects associated to this object.
     */

    public int cardActual(java.lang.Class<? extends IGate> clazz);

    /**
     * Retrieves the associated Gate objects.
     * 
     * @return The Gate objects associated to this object.
     */

    public ObList<IGate> getActual();

    /**
     * Does the same thing that "getActual()" but with a filtered result by type.
     * 
     * @param clazz
     *            Type of requested objects
     * @return List of the requested objects.
     */

    public <T extends IGate> ObList<T> getActual(java.lang.Class<T> clazz);

    /**
     * Removes the Gate object from the Gate object list.
     * 
     * @param gate
     *            The gate object to remove.
     */

    public void removeActual(IGate gate);

    /**
     * Interaction owning the Gate. This attribute is only defined for actualGates (not formalGates).
     * 
     * @return The owner interaction.
     */

    public IInteraction getOwnerInteraction();

    /**
     * Sets the attribute.
     * 
     * @param interaction
     *            the Interaction
     */

    public void setOwnerInteraction(IInteraction interaction);

    /**
     * InteractionUse containing the Gate. This attribute is only defined for formalGates (not actualGates).
     * 
     * @return The InteractionUse containing the Gate.
     */

    public IInteractionUse getOwnerUse();

    /**
     * Sets the attribute.
     * 
     * @param interactionUse
     *            the InteractionUse
     */

    public void setOwnerUse(IInteractionUse interactionUse);

}
