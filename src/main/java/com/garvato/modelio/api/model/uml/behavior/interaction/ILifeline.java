package com.garvato.modelio.api.model.uml.behavior.interaction;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents an individual participant in the Interaction.
 * While parts and structural features may have multiplicity greater than 1, Lifeline represent only one interacting entity.
 */
@UMLMetaclassName(ILifeline.MetaclassName)
public interface ILifeline extends IModelElement {
    /**
     * UML meta class name.
     */
    public static final String MetaclassName = "Lifeline";

    /**
     * Specifies a value to identify this lifeline.
     * 
     * @return the not null string identifier the lifeline.
     */

    public String getSelector();

    /**
     * Sets the attribute.
     * 
     * @param selector
     *            the Selector
     */

    public void setSelector(String selector);

    /**
     * Adds the InteractionFragment object to the CoveredBy object list.
     * 
     * @param interactionFragment
     *            The interactionFragment object to add.
     */

    public void addCoveredBy(IInteractionFragment interactionFragment);

    /**
     * Returns the number of InteractionFragment objects associated to this object.
     * 
     * @return The number of InteractionFragment objects associated to this object.
     */

    public int cardCoveredBy();

    /**
     * Returns the number of InteractionFragment objects associated to this object.
     * 
     * @param clazz
     *            The java class of InteractionFragment metaclass.
     * @return The number of InteractionFragment objects associated to this object.
     */

    public int cardCoveredBy(java.lang.Class<? extends IInteractionFragment> clazz);

    /**
     * Retrieves the associated InteractionFragment objects.
     * 
     * @return The InteractionFragment objects associated to this object.
     */

    public ObList<IInteractionFragment> getCoveredBy();

    /**
     * Does the same thing that "getCoveredBy()" but with a filtered result by type.
     * 
     * @param clazz
     *            Type of requested objects
     * @return List of the requested objects.
     */

    public <T extends IInteractionFragment> ObList<T> getCoveredBy(java.lang.Class<T> clazz);

    /**
     * Removes the InteractionFragment object from the CoveredBy object list.
     * 
     * @param interactionFragment
     *            The interactionFragment object to remove.
     */

    public void removeCoveredBy(IInteractionFragment interactionFragment);

    /**
     * Is null except for a Lifeline that is the selector of a PartDecomposition. For a PartDecomposition, it represents the CollaborationUse that owns the Interaction enclosing the PartDecomposition.
     * 
     * @return The PartDecomposition of this lifeline.
     */

    public IPartDecomposition getDecomposedAs();

    /**
     * Sets the attribute.
     * 
     * @param partDecomposition
     *            the PartDecomposition
     */

    public void setDecomposedAs(IPartDecomposition partDecomposition);

    /**
     * The enclosing interaction which owns this lifeline.
     * 
     * @return the owner Interaction.
     */

    public IInteraction getOwner();

    /**
     * Sets the attribute.
     * 
     * @param interaction
     *            the Interaction
     */

    public void setOwner(IInteraction interaction);

    /**
     * References the part within the enclosing interaction (such as parts in collaboration) which this lifeline represents. The represents can only be null if the lifeline represents the
     * enclosing interaction's context.
     * 
     * @return the represented Instance on this lifeline
     */

    public IInstance getRepresented();

    /**
     * Sets the attribute.
     * 
     * @param instance
     *            the CInstance
     */

    public void setRepresented(IInstance instance);

}
