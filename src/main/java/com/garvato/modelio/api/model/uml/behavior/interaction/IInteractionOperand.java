package com.garvato.modelio.api.model.uml.behavior.interaction;

import com.garvato.modelio.api.model.uml.behavior.state.IStateInvariant;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;
import com.garvato.modelio.api.utils.exceptions.InvalidInteractionManipulationException;

import java.util.Collection;

/**
 * Operand of a CombinedFragment. An Operand includes an InteractionConstraint, which is a condition weaving the execution of the operand.
 * 
 * __ Nota Bene 
 * <ul>
 * <li>Editing</li>
 * <li>  - call the insert methods 
 * to add and set the location of an interactionFragment within its parent</li>
 * <li>- navigation methods ({@link #getNext(IInteractionFragment)} and {@link #getPrevious(IInteractionFragment)}) are not allowed for InteractionOperands.</li>
 * <ul/>
 * __ Warning: The location of an {@link IInteractionFragment} is automatically set if the interactionFragment to insert or to be after belongs to the containing {@link IInteractionOperand}
 * The behaviour is not guaranteed if the InteractionFragment belongs to another Operand or CombinedFragment.
 * 
 */
@UMLMetaclassName(IInteractionOperand.MetaclassName)
public interface IInteractionOperand extends IInteractionFragment {
    /**
     * UML meta class name.
     */
    public static final String MetaclassName = "InteractionOperand";

    /**
     * Inserts a new {@link ExecutionSpecification} with an {@link ExecutionOccurenceSpecification} on the coveredLifeline at the beginning and an other {@link ExecutionOccurenceSpecification} at the end through the : <br> In the InteractionFragment, but <br> The begin in the common InteractionFragment is set after the occurrenceToBeAfter<br>
     * And the time of execution on the Lifeline is relative to the occurrenceToBeAfter (before, on, or after).
     * 
     * @param executionSpecification
     *            an executionSpecification, newly created through {@link IInteractionUtils#createExecutionSpc(String, ModelElement)} for example. An {@link ExecutionOccurrenceSpecification} on the lifeline must already exist!!
     * @param coveredLifeline
     *            the lifeline on whom the ExecutionSpecification will be on in the interaction
     * @param occurrenceToBeAfter
     *            the occurrence occurs before the ExecutionSpecification
     * @param timeRelativeToOccurrenceToBeAfter
     *            the relative time of the ExecutionSpecification (beginning)
     * @param occurrenceToBeBefore
     *            the occurrence occurs after the ExecutionSpecification (end)
     * @param timeRelativeToOccurrenceToBeBefore
     *            the relative time of the ExecutionSpecification (end)
     * @return the end occurence specification of the execution specification
     * @throws InvalidInteractionManipulationException if parameters are wrong.
     *         covered lifeline cannot be null..
     */
    public IExecutionOccurenceSpecification add(IExecutionSpecification executionSpecification, ILifeline coveredLifeline, IInteractionFragment occurrenceToBeAfter,
            ObRelativeTimeEnum timeRelativeToOccurrenceToBeAfter, IInteractionFragment occurrenceToBeBefore,
            ObRelativeTimeEnum timeRelativeToOccurrenceToBeBefore) throws InvalidInteractionManipulationException;

    /**
     * Adds a new StateInvariant on the covered lifeline, between the two given fragments.
     * @throws InvalidInteractionManipulationException if parameters are wrong.
     */
    public IStateInvariant add(IStateInvariant stateInvariant, ILifeline coveredLifeline, IInteractionFragment occurrenceToBeAfter,
            ObRelativeTimeEnum timeRelativeToOccurrenceToBeAfter, IInteractionFragment occurrenceToBeBefore,
            ObRelativeTimeEnum timeRelativeToOccurrenceToBeBefore) throws InvalidInteractionManipulationException;

    /**
     * Adds a new InteractionUse on the covered lifelines, between the two given fragments.
     * @throws InvalidInteractionManipulationException if parameters are wrong.
     */
    public IInteractionUse add(IInteractionUse interactionUse, Collection<ILifeline> coveredLifelines, IInteractionFragment occurrenceToBeAfter,
            ObRelativeTimeEnum timeRelativeToOccurrenceToBeAfter, IInteractionFragment occurrenceToBeBefore,
            ObRelativeTimeEnum timeRelativeToOccurrenceToBeBefore) throws InvalidInteractionManipulationException;

    /**
     * Adds a new CombinedFragment on the covered lifelines, between the two given fragments.
     * @throws InvalidInteractionManipulationException if parameters are wrong.
     */
    public ICombinedFragment add(ICombinedFragment combinedFragment, Collection<ILifeline> coveredLifelines, IInteractionFragment occurrenceToBeAfter,
            ObRelativeTimeEnum timeRelativeToOccurrenceToBeAfter, IInteractionFragment occurrenceToBeBefore,
            ObRelativeTimeEnum timeRelativeToOccurrenceToBeBefore) throws InvalidInteractionManipulationException;

    /**
     * Returns the interactionFragment that is the end semantic of the interaction sequence of interactionFragments if no nested interactionFragment has another variation. If the
     * nested sequence of interactionFragments have variation, then end returns the last Interaction Fragment that is in the sequence with highest line number (depth first).
     * 
     * @return the end interactionFragment or null of no fragments are included.
     */
    public IInteractionFragment getEnd();

    /**
     * Returns the interactionFragment that is the next fragment of given fragment, or null if the given fragment is the end of this group in its interaction.
     * 
     * @param fragment
     *            the fragment to search the successor
     * @return the succesor if it is found, null otherwise
     */
    public IInteractionFragment getNext(IInteractionFragment fragment);

    /**
     * Returns the interactionFragment that is the previous fragment of the given fragment, or null if the given fragment is the first of the interaction.
     * 
     * @param fragment
     *            the fragment to search the predecessor
     * @return the predecessor if it is found, null otherwise
     */
    public IInteractionFragment getPrevious(IInteractionFragment fragment);

    /**
     * Returns the interactionFragment that is the start of the interaction. If the start is not set yet, null is returned.
     * 
     * @return the start interactionFragment or null if the start is not set.
     */
    public IInteractionFragment getStart();

    /**
     * Inserts a new Message in a InteractionOperand through the insert method in <br> InteractionFragment of this OccurrenceSpecification, but <br> The beginning in the common InteractionFragment is set after the occurrenceBefore<br>
     * And the beginning of the Message <i>msg</i> is its {@link Message#getSendEvent sendEvent} and the {@link Message#getReceiveEvent receiveEvent is ExecOcc_end}.
     * 
     * @param msg
     *            An existing Message
     * @param occurrenceBefore
     *            An occurrenceSpecification which occurs in {@link InteractionFragment}, and finishes in ExecOcc_end
     * @return ExecOcc_end which finishes occurrenceBefore, or ExecOcc_Start which finishes occurrenceAter (the messages end or beginning depends on the command.
     * @throws InvalidInteractionManipulationException if there are wrong parameters or states
     * 			if one of the following condition is not respected:
     * <ul>
     * <li>The covered lifeline must be covered by the occurenceToBeAfter</li>
     * <li>The covered lifeline must be covered by the sendEvent of the message</li>
     * <li>The occurenceToBeBefore must be in the iteraction</li>
     * <li>The occurenceToBeAfter must be in the iteraction</li>
     * <li>The occurenceToBeAfter and the occurenceToBeBefore are different (see {@link InteractionFragment#equals(InteractionFragment)}</li>
     * <li>the message must not be null !!</li>
     * </ul>      
     */
    public IMessageEnd insert(IMessage msg, IMessageEnd... occSpec) throws InvalidInteractionManipulationException;

    /**
     * Inserts a new OccurrenceSpecification in a interactionFragment.
     * 
     * @param OccSpec
     *            An occurrenceSpecification newly created through {@link IInteractionUtils#createOccurenceSpec(String, ModelElement)} for example.
     * @param coveredLifeline
     *            The Lifeline where the occurrence occurs.
     * @param occurenceBefore
     *            the InteractionFragment after which the new occurrenceSpecification will be added
     * @param time
     *            The relative time of the occurrence related to the exec Occurrence
     * @return the inserted execFinish.
     * @throws InvalidInteractionManipulationException if there are wrong parameters or states
     */
    public IMessageEnd insert(IMessageEnd OccSpec, ILifeline coveredLifeline, IInteractionFragment occurenceBefore, ObRelativeTimeEnum time)
    throws InvalidInteractionManipulationException;

    /**
     * Inserts a new ExecutionSpecification in a InteractionOperand through the : <br> In the InteractionFragment, but <br> The begin in the common InteractionFragment is set after the occurrenceToBeAfter<br>
     * And the Message <i>msg</i> must have its receiveEvent covering <i>lifelineToAttachExecSpec</i>
     * And its {@link ExecutionOccurrenceSpecification#getStarted() occurrence started is this ExecOcc_end} and the {@link ExecutionOccurrenceSpecification#getFinished() occurrence finished is ExecOcc_end}
     * 
     * @param msg
     *            the Message with [receiveEvent covering the new lifeline * @param
     *            @param lifelineToAttachExecSpec the lifeline where the msg occurs
     * @return ExecOcc_end which starts occurrenceToBeAfter, or ExecOcc_End which finishes occurrenceToBeBefore (the messages end or beginning depends on the command.
     * @throws InvalidInteractionManipulationException if there are wrong parameters or states
     */
    public IExecutionOccurenceSpecification insert(IExecutionSpecification msg, ILifeline lifelineToAttachExecSpec, IInteractionFragment occurrenceToBeAfter,
            ObRelativeTimeEnum timeRelativToOccurenceToBeAfter) throws InvalidInteractionManipulationException;

    /**
     * Inserts a new StateInvariant through the :
     * In the InteractionFragment, but <br> The begin in the common InteractionFragment is set after the isToBeBefore<br>
     * And the InteractionFragment is inserted on a covered Lifeline, consequently a covered Lifeline must be added
     * before any insertion on it.
     * 
     * @param stateinvariant a state invariant to be inserted
     * @param coveredLifeline the lifeline covered by the invariant
     * @param occBefore the occurrence occurs before the {@link StateInvariant} to insert (on the lifeline).
     * @param timeRelativeToOccBefore The relative time compared to the occurence occurs before.
     * @return the occAfter in the diagram. The coveredLifeline does not change
     * @throws InvalidInteractionManipulationException if there are wrong parameters
     * @throws InvalidInteractionManipulationException
     * 			if one of the following condition is not respected:
     * <ul>
     * <li>The covered lifeline must be covered by the occBefore</li>
     * <li>The stateinvariant must be new</li>
     *  </ul>
     * */
    public IStateInvariant insert(IStateInvariant stateinvariant, ILifeline coveredLifeline, IInteractionFragment occBefore, ObRelativeTimeEnum timeRelativeToOccBefore) 
    throws InvalidInteractionManipulationException;

    /**
     * Inserts a new InteractionUse through the : <br> In the InteractionFragment, but <br> The begin in the common InteractionFragment is set after the InteractionFragmentToBeAfter<br>
     * The InteractionUse is placed on the lifeline (and then added)
     * 
     * @param interactionUse
     *            a newly created interactionUse
     * @param coveredLifelines
     *            the existing lifelines which cover the use
     * @param InteractionFragmentToBeAfter
     *            the InteractionFragment where the new InteractionUse will be added just below
     * @param relativeTimeWith2ndFragment
     *            the relative position of the new InteractionUse compare to the 2ndInteractionFragment
     * @return the inserted InteractionUse in the Interaction
     * @throws InvalidInteractionManipulationException if there are wrong parameters
     */
    public IInteractionUse insert(IInteractionUse interactionUse, Collection<ILifeline> coveredLifeline, IInteractionFragment interactionFragment, ObRelativeTimeEnum relTime)
    throws InvalidInteractionManipulationException;

    /**
     * Inserts a new combinedFragment through the : <br> In the InteractionFragment, but <br> The begin in the common InteractionFragment is set after the occurrenceToBeAfter<br>
     * And the Message <i>msg</i> must have its receiveEvent covering <i>lifelineToAttachExecSpec</i>
     * 
     * @param msg
     *            the Message with [receiveEvent covering the new lifeline * @param
     *            @param lifelineToAttachExecSpec the lifeline where the msg occurs
     * @return InteractionFragmentAfter which is the same as interactionFragmentBefore if none has occurred yet, or
     * 		   interactionFragmentAfter is the latest interaction Fragment which was just before (in the
     * 		   InteractionFragment)
     * @throws InvalidInteractionManipulationException if there are wrong parameters
     */
    public IMessageEnd insert(IMessage msg, ILifeline lifelineToAttachOce, ILifeline lifelineToAttachOcs, IInteractionFragment occurrenceToBeAfter, ObRelativeTimeEnum timeRelativToOccurenceToBeAfter) 
    throws InvalidInteractionManipulationException;

    /**
     * Inserts a new combinedFragment through the : <br> In the InteractionFragment, but <br> The begin in the common InteractionFragment is set after the occurrenceToBeAfter<br>
     * 
     * @param combinedFragment
     *            a combinedFragment created newly
     * @param coveredLifelines
     *            the Lifelines where the combinedFragment occurs.
     * @param occurrenceToBeAfter
     *            the InteractionFragment where the new InteractionUse will be added just below
     * @param relativeTimeWith2ndFragment
     *            the relative position of the new InteractionUse compare to the 2ndInteractionFragment
     * @return the inserted CombinedFragment in the Interaction
     * @throws InvalidInteractionManipulationException if there are wrong parameters
     */
    public ICombinedFragment insert(ICombinedFragment combinedFragment, Collection<ILifeline> coveredLifelines, IInteractionFragment befInteractionFragment, ObRelativeTimeEnum relTime) 
    throws InvalidInteractionManipulationException;

    /**
     * Specifies the condition guarding the operand. This is a boolean expression. For operators other than break, consider, ignore and loop, the InteractionConstraint can be omitted.
     * 
     * @return the guard.
     */

    public java.lang.String getGuard();

    /**
     * Sets the attribute.
     * 
     * @param guard
     *            the guard
     */

    public void setGuard(java.lang.String guard);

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
     * Specifies the CombinedFragment containing the operand.
     * 
     * @return the containing CombinedFragment.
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
     * Adds the InteractionFragment object to the InteractionFragment object list.
     * 
     * @param interactionFragment
     *            The interactionFragment object to add.
     */

    public void addFragment(IInteractionFragment interactionFragment);

    /**
     * Returns the number of InteractionFragment objects associated to this object.
     * 
     * @return The number of InteractionFragment objects associated to this object.
     */

    public int cardFragment();

    /**
     * Returns the number of InteractionFragment objects associated to this object.
     * 
     * @param clazz
     *            The java class of InteractionFragment metaclass.
     * @return The number of InteractionFragment objects associated to this object.
     */

    public int cardFragment(java.lang.Class<? extends IInteractionFragment> clazz);

    /**
     * Retrieves the associated InteractionFragment objects.
     * 
     * @return The InteractionFragment objects associated to this object.
     */

    public ObList<IInteractionFragment> getFragment();

    /**
     * Does the same thing that "getFragment()" but with a filtered result by type.
     * 
     * @param clazz
     *            Type of requested objects
     * @return List of the requested objects.
     */

    public <T extends IInteractionFragment> ObList<T> getFragment(java.lang.Class<T> clazz);

    /**
     * Removes the InteractionFragment object from the InteractionFragment object list.
     * 
     * @param interactionFragment
     *            The interactionFragment object to remove.
     */

    public void removeFragment(IInteractionFragment interactionFragment);

}
