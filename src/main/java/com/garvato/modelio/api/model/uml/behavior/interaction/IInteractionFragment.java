package com.garvato.modelio.api.model.uml.behavior.interaction;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A Interaction Fragment contains a part of an Interaction.
 * A CCommonInteractionFragment can be
 * <ul> 
 * <li>a Message (see {@link IMessage}.</li>
 * <li>a Interaction Fragment (see {@link IInteractionFragment}).</li>
 * <li>a OccurrenceSpecification for a StateInvariant (see {@link IOccurrenceSpecification}).</li>
 * </ul>
 * <p>A CommonInteractionFragment is a InteractionFragment which is located on a single {@link Lifeline}
 * <b>except of the StateInvariant</b> 
 * whose location regards the location at the same time on each {@link Lifeline} contained in the {@link StateInvariant#getCoveredLifeline()}.
 * A CommonInteractionFragment which is a Interaction Fragment is contained in the {@link Lifeline} of the Interaction Fragment.</p>
 * <p>(Nota bene)<br/>
 * The OccurrenceSpecification which can be {@link InteractionFragment} on a {@link Lifeline} are<br/>
 * - MessageOccurrenceSpecification<br/>
 * - ExecutionOccurrenceSpecification<br/>
 * The OccurrenceSpecification which can be {@link InteractionFragment} on more that one {@link Lifeline} are<br/>
 * - the StateInvariant.</p> 
 * 
 * <p>A InteractionFragment has a reference to
 * <ul>
 * <li>the Interaction which contains the fragment.</li><li>the top level InteractionOperand which contains the fragment, if there is one.</li>
 * </ul>
 * So navigating from this fragment to the other is impossible but not necessary.
 * <p>A InteractionFragment has a set of all the next {@link InteractionFragment InteractionFragment(s)} (from the container of the fragment)
 * which can occur after this InteractionFragment (each one of them if
 * conditionalFragment was used). And a set of all the previous {@link InteractionFragment InteractionFragment(s)} (from the container of the fragment)
 * which can occur before this InteractionFragment (each one of them if conditionalFragment was used)
 */
@UMLMetaclassName(IInteractionFragment.MetaclassName)
public interface IInteractionFragment extends IModelElement {
    /**
     * UML meta class name.
     */
    public static final String MetaclassName = "InteractionFragment";

    /**
     * Returns the lineNumber attribute.
     * 
     * @return The lineNumber attribute.
     */

    public int getLineNumber();

    /**
     * Sets the lineNumber attribute.
     * 
     * @param lineNumber
     *            The lineNumber attribute.
     */

    public void setLineNumber(int lineNumber);

    /**
     * Specifies the Interaction enclosing this InteractionFragment.
     * 
     * @return the interaction containing this fragment.
     */

    public IInteraction getEnclosingInteraction();

    /**
     * Sets the attribute.
     * 
     * @param interaction
     *            the Interaction
     */

    public void setEnclosingInteraction(IInteraction interaction);

    /**
     * Specifies the OwnerInteractionOperand enclosing this InteractionFragment. This is derived from the Interaction associations.
     * 
     * @return the interaction enclosing this fragment.
     */

    public IInteractionOperand getEnclosingOperand();

    /**
     * Sets the attribute.
     * 
     * @param interactionOperand
     *            the InteractionOperand
     */

    public void setEnclosingOperand(IInteractionOperand interactionOperand);

    /**
     * Adds the Lifeline object to the Covered object list.
     * 
     * @param lifeline
     *            The lifeline object to add.
     */

    public void addCovered(ILifeline lifeline);

    /**
     * Returns the number of Lifeline objects associated to this object.
     * 
     * @return The number of Lifeline objects associated to this object.
     */

    public int cardCovered();

    /**
     * Returns the number of Lifeline objects associated to this object.
     * 
     * @param clazz
     *            The java class of Lifeline metaclass.
     * @return The number of Lifeline objects associated to this object.
     */

    public int cardCovered(java.lang.Class<? extends ILifeline> clazz);

    /**
     * Retrieves the associated Lifeline objects.
     * 
     * @return The Lifeline objects associated to this object.
     */

    public ObList<ILifeline> getCovered();

    /**
     * Does the same thing that "getCovered()" but with a filtered result by type.
     * 
     * @param clazz
     *            Type of requested objects
     * @return List of the requested objects.
     */

    public <T extends ILifeline> ObList<T> getCovered(java.lang.Class<T> clazz);

    /**
     * Removes the Lifeline object from the Covered object list.
     * 
     * @param lifeline
     *            The lifeline object to remove.
     */

    public void removeCovered(ILifeline lifeline);

}
