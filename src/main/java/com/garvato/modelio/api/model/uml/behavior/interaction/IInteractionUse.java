package com.garvato.modelio.api.model.uml.behavior.interaction;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;
import com.garvato.modelio.api.utils.exceptions.InvalidInteractionManipulationException;

/**
 * Reference to another Interaction. After merging the referred Interaction into this Interaction, the InteractionUse will refer to a Interaction decomposed in this Interaction.
 * 
 * @see IInteractionFragment
 */
@UMLMetaclassName(IInteractionUse.MetaclassName)
public interface IInteractionUse extends IInteractionFragment {
    /**
     * UML meta class name.
     */
    public static final String MetaclassName = "InteractionUse";

    /**
     * Inserts a new Gate (without name). __Nota Bene: The owner interaction of the newly inserted gate is the {@link #getRefersTo()} interaction.
     * 
     * @param gate
     *            the gate in the referred Interaction
     * @param InteractionFragmentToBeAfter
     *            the InteractionFragment where the new InteractionUse will be added just below
     * @param relativeTimeWith2ndFragment
     *            the relative position of the new InteractionUse compare to the 2ndInteractionFragment
     * @return the inserted InteractionUse in the Interaction
     * @throws InvalidInteractionManipulationException if there are wrong parameters
     */
    public IGate insert(IGate gate, IInteractionFragment interactionFragment, ObRelativeTimeEnum relTime) 
        throws InvalidInteractionManipulationException;

    /**
     * Returns the endLineNumber attribute.
     * 
     * @return The endLineNumber attribute.
     */

    public int getEndLineNumber();

    /**
     * Sets the endLineNumber attribute.
     * 
     * @param endLineNumber
     *            The endLineNumber attribute.
     */

    public void setEndLineNumber(int endLineNumber);

    /**
     * Specifies the Interaction referenced by the InteractionUse.
     * 
     * @return the referenced interaction.
     */

    public IInteraction getRefersTo();

    /**
     * Sets the attribute.
     * 
     * @param referedInteraction
     *            the referedInteraction
     */

    public void setRefersTo(IInteraction referedInteraction);

    /**
     * Adds the Gate object to the ActualGate object list.
     * 
     * @param gate
     *            The gate object to add.
     */

    public void addActualGate(IGate gate);

    /**
     * Returns the number of Gate objects associated to this object.
     * 
     * @return The number of Gate objects associated to this object.
     */

    public int cardActualGate();

    /**
     * Returns the number of Gate objects associated to this object.
     * 
     * @param clazz
     *            The java class of Gate metaclass.
     * @return The number of Gate objects associated to this object.
     */

    public int cardActualGate(java.lang.Class<? extends IGate> clazz);

    /**
     * Retrieves the associated Gate objects.
     * 
     * @return The Gate objects associated to this object.
     */

    public ObList<IGate> getActualGate();

    /**
     * Does the same thing that "getActualGate()" but with a filtered result by type.
     * 
     * @param clazz
     *            Type of requested objects
     * @return List of the requested objects.
     */

    public <T extends IGate> ObList<T> getActualGate(java.lang.Class<T> clazz);

    /**
     * Removes the Gate object from the ActualGate object list.
     * 
     * @param gate
     *            The gate object to remove.
     */

    public void removeActualGate(IGate gate);


}
