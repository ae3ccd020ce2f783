package com.garvato.modelio.api.model.uml.behavior.interaction;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Fragment that can be composed of several InteractionOperands. __ Nota Bene 
 * <ul>
 * <li>Editing</li>
 * <li>  - call the {@link #insert(IInteractionOperand, IInteractionOperand, ObRelativeTimeEnum)} 
 * method to add and set the location of an interactionOperand within its parent</li>
 * <li>  - call the {@link IInteraction#insert(IMessage, IMessageEnd...)} method for a message</li>
 * <li>  - call the same method in the {@link IInteraction} class to insert messages in a CombinedFragment</li>
 * <li>- navigation methods are not allowed for CombinedFragments.</li>
 * </ul> __ Warning: The location of an {@link IInteractionFragment} is automatically set if the interactionFragment to insert or to be after belongs to the containing {@link IInteractionOperand}
 * The behaviour is not guaranteed if the InteractionFragment belongs to another Operand or CombinedFragment.
 */
@UMLMetaclassName(ICombinedFragment.MetaclassName)
public interface ICombinedFragment extends IInteractionFragment {
    /**
     * UML meta class name.
     */
    public static final String MetaclassName = "CombinedFragment";

    /**
     * Inserts the interactionOperand as the new successor of the interactionFragment1 in its enclosing Interaction for a time relative to the interactionFragment2 within the combinedFragment. The
     * operand shall already be created by a first
     * 
     * @param interactionFragment1
     *            the interactionFragment that comes after.
     * @param interactionFragment2
     *            the interactionFragment before.
     * @param timeRelativeToInteractionFragment2
     *            the relative time of the occurrence during the interactionFragment2
     * @return the new interactionOperand added to this combinedFragment
     */
    public IInteractionOperand insert(IInteractionOperand interactionFragment1, IInteractionOperand interactionFragment2, ObRelativeTimeEnum timeRelativeToInteractionFragment2);

    /**
     * Returns the interactionOperator enumeration.
     * 
     * @return The interactionOperator enumeration.
     */

    public ObInteractionOperatorEnum getOperator();

    /**
     * Sets the interactionOperator enumeration.
     * 
     * @param interactionOperator
     *            The interactionOperator enumeration.
     */

    public void setOperator(ObInteractionOperatorEnum interactionOperator);

    /**
     * Adds the Gate object to the Gate object list.
     * 
     * @param gate
     *            The gate object to add.
     */

    public void addFragmentGate(IGate gate);

    /**
     * Returns the number of Gate objects associated to this object.
     * 
     * @return The number of Gate objects associated to this object.
     */

    public int cardFragmentGate();

    /**
     * Returns the number of Gate objects associated to this object.
     * 
     * @param clazz
     *            The java class of Gate metaclass.
     * @return The number of Gate objects associated to this object.
     */

    public int cardFragmentGate(java.lang.Class<? extends IGate> clazz);

    /**
     * Retrieves the associated Gate objects.
     * 
     * @return The Gate objects associated to this object.
     */

    public ObList<IGate> getFragmentGate();

    /**
     * Does the same thing that "getFragmentGate()" but with a filtered result by type.
     * 
     * @param clazz
     *            Type of requested objects
     * @return List of the requested objects.
     */

    public <T extends IGate> ObList<T> getFragmentGate(java.lang.Class<T> clazz);

    /**
     * Removes the Gate object from the Gate object list.
     * 
     * @param gate
     *            The gate object to remove.
     */

    public void removeFragmentGate(IGate gate);

    /**
     * Adds the InteractionOperand object to the InteractionOperand object list.
     * 
     * @param interactionOperand
     *            The interactionOperand object to add.
     */

    public void addOperand(IInteractionOperand interactionOperand);

    /**
     * Returns the number of InteractionOperand objects associated to this object.
     * 
     * @return The number of InteractionOperand objects associated to this object.
     */

    public int cardOperand();

    /**
     * Returns the number of InteractionOperand objects associated to this object.
     * 
     * @param clazz
     *            The java class of InteractionOperand metaclass.
     * @return The number of InteractionOperand objects associated to this object.
     */

    public int cardOperand(java.lang.Class<? extends IInteractionOperand> clazz);

    /**
     * Retrieves the associated InteractionOperand objects.
     * 
     * @return The InteractionOperand objects associated to this object.
     */

    public ObList<IInteractionOperand> getOperand();

    /**
     * Does the same thing that "getOperand()" but with a filtered result by type.
     * 
     * @param clazz
     *            Type of requested objects
     * @return List of the requested objects.
     */

    public <T extends IInteractionOperand> ObList<T> getOperand(java.lang.Class<T> clazz);

    /**
     * Removes the InteractionOperand object from the InteractionOperand object list.
     * 
     * @param interactionOperand
     *            The interactionOperand object to remove.
     */

    public void removeOperand(IInteractionOperand interactionOperand);

}
