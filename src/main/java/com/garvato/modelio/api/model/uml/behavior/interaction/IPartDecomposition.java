package com.garvato.modelio.api.model.uml.behavior.interaction;

import com.garvato.modelio.api.utils.UMLMetaclassName;
import com.garvato.modelio.api.utils.exceptions.InvalidInteractionManipulationException;

/**
 * A representation of the internal behavior of a Lifeline, showing the Messages passed between the Lifeline
 * and its parts.
 */
@UMLMetaclassName(IPartDecomposition.MetaclassName)
public interface IPartDecomposition extends IInteractionUse {
    /**
     * UML meta class name.
     */
    public static final String MetaclassName = "PartDecomposition";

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
    @Override
    public IGate insert(IGate gate, IInteractionFragment interactionFragment, ObRelativeTimeEnum relTime) 
        throws InvalidInteractionManipulationException;

    /**
     * The Lifeline represented by this occurrence.
     * 
     * @return the lifeline represented by this occurrence
     */

    public ILifeline getDecomposed();

    /**
     * Sets the attribute.
     * 
     * @param lifeline
     *            the Lifeline
     */

    public void setDecomposed(ILifeline lifeline);

}
