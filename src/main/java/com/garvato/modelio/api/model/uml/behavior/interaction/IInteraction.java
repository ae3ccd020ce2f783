package com.garvato.modelio.api.model.uml.behavior.interaction;

import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.behavior.state.IStateInvariant;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;
import com.garvato.modelio.api.utils.exceptions.InvalidInteractionManipulationException;

import java.util.Collection;

/**
 * An Interaction represents a simple ordered interactions between {@link Lifeline} and/or between a {@link Lifeline} and another {@link IInteraction}.
 * It is composed of
 * <ul>
 * <li>the {@link #getStart()} InteractionFragment ;</li>
 * <li>the {@link #getEnd()} InteractionFragment ;</li>
 * <li>the common InteractionFragments which are Message or OccurrenceSpecification.</li>
 * </ul>
 * The order of InteractionFragments inside the Interaction is set thanks to the {@link insert()} methods.
 * To know the order of InteractionFragments, use {@link #getNext(IInteractionFragment)} or
 * {@link #getPrevious(IInteractionFragment)}.
 * __ Nota Bene :
 * <ul>
 * <li>Initialisation <b>must be done by call to the {@link IModel#createInteraction(String,ModelElement)}</b> method.</li>
 * <li> The insertion of {@link InteractionFragment} by the insert methods <b> must be done in the right order</b>. Some checks are made during the method execution. 
 * They may throws  {@link InvalidInteractionManipulationException}, in which case inconsistencies may occurs.</li>
 * <li>the Interaction already contains 
 * <ul>
 * <li>the Start OccurenceSpecification, which can be retrieve with {@link #getStart()} (and it must called directly).</li>
 * <li>the End OccurenceSpecification, which can be retrieve with {@link #getEnd()} (and it must called directly).</li> 
 * <li>Use {@link #getNext(IInteractionFragment)} and {@link #getPrevious(IInteractionFragment)} methods 
 * to retrieve InteractionFragment contained in this Interaction from the {@link #getStart()} and {@link #getEnd()}. 
 * <b>Do not call directly </b> {@link #insert(IInteractionFragment, OccurrenceSpecification, OccurrenceSpecification)} with {@link #getStart()} and {@link #getEnd()},
 * it may lead to <b>inconsistencies</b>.</li>
 * <li> the Interaction contains at least one {@link #insert(OccurrenceSpecification, Lifeline, Lifeline, OccurrenceSpecification, ObRelativeTime)} .</li>
 * </ul>
 * The insert by the last method is necessary because (beside the {@link #insert(ExecutionSpecification, Lifeline, OccurrenceSpecification, ObRelativeTime)}) it is the only method which takes two Lifelines parameters.</li>
 * <li>always call the remove methods in IInteraction to {@link remove} messages and other fragments</li>
 * <li> in Interaction, the locations of fragments are set automatically only in the {@link #insert(OccurrenceSpecification, Lifeline, Lifeline)} and {@link #insert(ExecutionSpecification, Lifeline, OccurrenceSpecification)}</li>
 * <li>The insert methods taking {@link ExecutionSpecification} as first parameter are shortcut to automatically add the two ExecutionOccurrenceSpecification with the right location.</li> 
 * </ul> 
 *
 */
@UMLMetaclassName(IInteraction.MetaclassName)
public interface IInteraction extends IBehavior {
    /**
     * UML meta class name.
     */
    public static final String MetaclassName = "Interaction";

    /**
     * Inserts a <b>new {@link ExecutionSpecification} with an {@link ExecutionOccurenceSpecification} on the coveredLifeline at the beginning and an other {@link ExecutionOccurenceSpecification} at the end</b> 
     * through the : <br> In the InteractionFragment, but <br> The begin in the common InteractionFragment is set after the occurrenceToBeAfter<br>
     * And the time of execution on the Lifeline is relative to the occurrenceToBeAfter (before, on, or after).
     * 
     * @param executionSpecification
     *            an ExecutionSpecification, newly created through {@link IInteractionUtils#createExecutionSpc(String, ModelElement)} for example.
     * @param coveredLifeline
     *            the lifeline on whom the ExecutionSpecification will be in the interaction
     * @param occurrenceToBeAfter
     *            the occurrence occurs before the ExecutionSpecification
     * @param timeRelativeToOccurrenceToBeAfter
     *            the relative time of the ExecutionSpecification (beginning)
     * @param occurrenceToBeBefore
     *            the occurrence occurs before the ExecutionSpecification (end) 
     * @param timeRelativeToOccurrenceToBeBefore
     *            the relative time of the ExecutionSpecification (end)
     * @return the beginning occurence specification of the execution specification
     * 
     * @throws InvalidInteractionManipulationException
     * 			if one of the following condition is not respected:
     * <ul>
     * <li>The covered lifeline must be covered by the occurenceToBeAfter</li>
     * <li>The covered lifeline must be covered by the occurenceToBeBefore</li>
     * <li>The occurenceToBeAfter must be contained in the iteraction</li>
     * <li>The occurenceToBeBefore must be contained in the iteraction</li>
     * <li>The occurenceToBeAfter and the occurenceToBeBefore are different (see {@link InteractionFragment#equals(InteractionFragment)}</li>
     *  </ul>
     */
    public IExecutionOccurenceSpecification add(IExecutionSpecification executionSpecification, ILifeline coveredLifeline, IInteractionFragment occurrenceToBeAfter,
            ObRelativeTimeEnum timeRelativeToOccurrenceToBeAfter, IInteractionFragment occurrenceToBeBefore, ObRelativeTimeEnum timeRelativeToOccurrenceToBeBefore)
            throws InvalidInteractionManipulationException ;

    /**
     * Returns the occurrenceSpecification that is the end semantic of the Interaction's sequence of occurrenceSpecifications. If the <i>end</i> is not set yet, null is
     * returned.
     * 
     * @return the end occurrenceSpecification or null if <i>end</i> is not set.
     */

    public IInteractionFragment getEnd();

    /**
     * Returns the occurrenceSpecification that is the successor of the given occurrenceSpecification in this interaction. If the occurrenceSpecification is the <i>end</i> null is
     * returned.
     * 
     * @param occurrenceSpecification
     *            the source occurrenceSpecification
     * @return the successor occurrenceSpecification or null.
     */

    public IInteractionFragment getNext(IInteractionFragment occurrenceSpecification);

    /**
     * Returns the occurrenceSpecification that is the predecessor of the given occurrenceSpecification in this interaction. If the occurrenceSpecification is the <i>start</i> null is
     * returned.
     * 
     * @param occurrenceSpecification
     *            the source occurrenceSpecification
     * @return the predecessor occurrenceSpecification or null.
     */
    public IInteractionFragment getPrevious(IInteractionFragment occurrenceSpecification);

    /**
     * Returns the occurrenceSpecification that is the start semantic of the Interaction's sequence of occurrenceSpecifications. If the <i>start</i> is not set yet, null is
     * returned.
     * 
     * @return the start occurrenceSpecification or null if <i>start</i> is not set.
     */
    public IInteractionFragment getStart();

    /**
     * Inserts a new {@link ExecutionSpecification} over the {@link java.lang.Lifeline lifeline} covered by the occurrenceSpecification received in a {@link Message}
     * through the : <br> In the InteractionFragment, but <br> The begin in the common InteractionFragment is set after the occurrenceToBeAfter<br>
     * And the Message <i>msg</i> must have its receiveEvent covering <i>lifelineToAttachExecSpec</i>
     * And its {@link ExecutionOccurrenceSpecification#getStarted() occurrence started is this ExecOcc_end} and the {@link ExecutionOccurrenceSpecification#getFinished() occurrence finished is ExecOcc_end}
     * 
     * @param msg
     *            The msg which has its receiveEvent covering <i>lifelineToAttachExecSpec</i>
     * @param timeRelativToOccurenceToBeAfter
     *            the relative time to the ExecutionSpecification (beginning)
     * @param oSpecToBeAfter
     *            the {@link IInteractionFragment} occurs before the ExecutionSpecification ( an {@link IExecutionOccurrenceSpecification}
     * @param lifelineToAttachExecSpec
     *            the lifeline on whom the ExecutionSpecification will be in the interaction
     * 
     * @return the ExecOcc_start of the ExecutionSpecification created and added to the interaction or null if it cannot. <br>
     * Nota Bene: the inserted {@link ExecutionSpecification} may be accessed by the ExecOcc_start thanks to {@link ExecutionOccurrenceSpecification#getStarted()}   
     * 
     * @throws InvalidInteractionManipulationException
     * 			if one of the following condition is not respected:
     * <ul>
     * <li>The covered lifeline must be covered by the occurenceToBeAfter (inner call of {@link Message#setReceiveEvent(OccurrenceSpecification)}</li>
     * <li>The covered lifeline must be covered by the occurenceToBeBefore (inner call of {@link Message#setSendEvent(OccurrenceSpecification)}</li>
     * <li>The occurenceToBeAfter must be contained in the interaction</li>
     * <li>The occurenceToBeBefore must be contained in the iteraction</li>
     * <li>The occurenceToBeAfter and the occurenceToBeBefore are different (see {@link InteractionFragment#equals(InteractionFragment)}</li>
     *  </ul>
     */
    public IExecutionOccurenceSpecification insert(IExecutionSpecification msg, ILifeline lifelineToAttachExecSpec, IInteractionFragment oSpecToBeAfter,
            ObRelativeTimeEnum timeRelativToOccurenceToBeAfter) 
    throws InvalidInteractionManipulationException;

    /**
     * Inserts an existing {@link Message} between two existing OccurrenceSpecification through the: <br> 
     * In the InteractionFragment, but <br> The beginning in the common InteractionFragment is set after the occurrenceBefore<br>
     * And the beginning of the Message <i>msg</i> is its {@link Message#getSendEvent sendEvent} and the {@link Message#getReceiveEvent receiveEvent is ExecOcc_end}.
     * 
     * @param msg
     *            An existing Message
     * @param occurrenceBefore
     *            An occurrenceSpecification which occurs in {@link InteractionFragment}, and finishes in ExecOcc_end
     * @param occurrenceAfter
     *            An occurrenceSpecification which occurs in {@link InteractionFragment}, and start in ExecOcc_Start
     * @return ExecOcc_end which finishes occurrenceBefore, or ExecOcc_Start which finishes occurrenceAter (the messages end or beginning depends on the command.
     * @throws InvalidInteractionManipulationException 
     * 		   if one of the following condition is not respected:
     * <ul>
     * <li>The covered lifeline must be covered by the occurenceToBeAfter</li>
     * <li>The covered lifeline must be covered by the sendEvent of the message</li>
     * <li>The occurenceToBeBefore must be in the iteraction</li>
     * <li>The occurenceToBeAfter must be in the iteraction</li>
     * <li>The occurenceToBeAfter and the occurenceToBeBefore are different (see {@link InteractionFragment#equals(InteractionFragment)}</li>
     * <li>the message must not be null !!</li>
     *  </ul>     
     */

    public IMessageEnd insert(IMessage msg, IMessageEnd... execOcc_start_end) throws InvalidInteractionManipulationException;

    /**
     * Inserts a new OccurrenceSpecification through the :
     * In the InteractionFragment, but <br> The begin in the common InteractionFragment is set after the occSpecToBeAfter<br>
     * And the OccurrenceSpecification is inserted on a covered Lifeline, consequently a covered Lifeline must be added
     * before any insertion on it.
     * 
     * @param occSpec
     *            a occurrenceSpecification, newly created through {@link IInteractionUtils#createOccurenceSpec(String, ModelElement)} for example.
     * @param timeRelativeToOccurrenceBefore
     *            the relative time of the OccurrenceSpecification
     * @param occSpecToBeAfter
     *            the occurrence occurs before the occurrenceSpecification to be inserted
     * @param coveredLifeline
     *            The Lifeline where the executionSpecification occurs.
     * @return the inserted execStart (which finishes occSpecToBeAfter). The method add also an executionFinish in common interactionFragment through its {@link IExecutionOccurenceSpecification#getStarted}.
     * 		   
     * @throws InvalidInteractionManipulationException
     * 			if one of the following condition is not respected:
     * <ul>
     * <li>The covered lifeline must be covered by the occSpecToBeAfter</li>
     * <li>The covered lifeline must be covered by the occSpec</li>
     *  </ul>
     */
    public IMessageEnd insert(IMessageEnd occSpec, ILifeline coveredLifeline, IInteractionFragment occSpecToBeAfter, ObRelativeTimeEnum timeRelativeToOccurrenceBefore) 
    throws InvalidInteractionManipulationException;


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
     * Set the finish attribute of the gate with a new value.
     * The gate will be placed as the next InteractionFragment in Interaction
     * contained in the end interactionFragment, which not necessarily the current
     * end of the given interactionFragment.
     * 
     * @param gate the gate newly created
     * @param interactionFragment where the gate will occurs.
     * @param timeRelativeToInteractionFragment time when the gate occurs. 
     * @return the finish of the added Gate.
     * @throws InvalidInteractionManipulationException
     * 			if one of the following condition is not respected:
     * <ul>
     * <li>The interactionFragemnt must be contained in the Interaction</li>
     *  </ul>
     */
    public IGate insert(IGate gate, IInteractionFragment interactionFragment,ObRelativeTimeEnum timeRelativeToInteractionFragment) 
    throws InvalidInteractionManipulationException;

    /**
     * Set the finish attribute of the interaction use with a new value. The interactionUse will be placed as the next InteractionFragment in Interaction
     * contained in the end interactionFragment, which not necessarily the current end of the given interactionFragment.
     * <br> And the InteractionOperand is inserted on a covered Lifeline, consequently a covered Lifeline must be added
     * before any insertion on it. <br> The InteractionUse is placed on the lifeline (and then added)
     * 
     * @param interactionUse a newly created interactionUse
     * @param coveredLifeline the lifeline covered.
     * @param interactionFragment where the gate will occurs.
     * @param timeRelativeToInteractionFragment time when the gate occurs.
     * @return the finish of the inserted interactionUse.
     * @throws InvalidInteractionManipulationException
     * 			if one of the following condition is not respected:
     * <ul>
     * <li>The covered lifeline must be covered by the occBefore</li>
     * <li>The given interactionUse must belong to the Interaction</li>
     *  </ul>
     */
    public IInteractionUse insert(IInteractionUse interactionUse, Collection<ILifeline> coveredLifeline, IInteractionFragment interactionFragment, ObRelativeTimeEnum timeRelativeToInteractionFragment) 
    throws InvalidInteractionManipulationException;

    /**
     * Inserts an existing {@link Message} between two existing OccurrenceSpecification through the insert method in <br>  InteractionFragment of this OccurrenceSpecification, but <br> The beginning in the common InteractionFragment is set after the occurrenceBefore<br>
     * And the beginning of the Message <i>msg</i> is its {@link Message#getSendEvent sendEvent} and the {@link Message#getReceiveEvent receiveEvent is ExecOcc_end}.
     * 
     * @param msg
     *            An existing Message
     * @param occurrenceBefore
     *            An occurrenceSpecification which occurs in {@link InteractionFragment}, and finishes in ExecOcc_end
     * @param occurrenceAfter
     *            An occurrenceSpecification which occurs in {@link InteractionFragment}, and start in ExecOcc_Start
     * @return ExecOcc_end which finishes occurrenceBefore, or ExecOcc_Start which finishes occurrenceAter (the messages end or beginning depends on the command.
     * @throws InvalidInteractionManipulationException 
     * 		   if one of the following condition is not respected:
     * <ul>
     * <li>The covered lifeline must be covered by the occurenceToBeAfter</li>
     * <li>The covered lifeline must be covered by the sendEvent of the message</li>
     * <li>The occurenceToBeBefore must be in the iteraction</li>
     * <li>The occurenceToBeAfter must be in the iteraction</li>
     * <li>The occurenceToBeAfter and the occurenceToBeBefore are different (see {@link InteractionFragment#equals(InteractionFragment)}</li>
     * <li>the message must not be null !!</li>
     *  </ul>     
     */

    public IMessageEnd insert(IMessage msg, ILifeline lifelineToAttachOce, ILifeline lifelineToAttachOcs, IInteractionFragment occurrenceToBeAfter, ObRelativeTimeEnum timeRelativToOccurenceToBeAfter) 
    throws InvalidInteractionManipulationException; 

    /**
     * Inserts a new CombinedFragment through the InteractionFragment's insert method <br> in the InteractionFragment, but <br> The begin in the common InteractionFragment is set after the occurrenceToBeAfter<br>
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
     * @throws InvalidInteractionManipulationException 
     * 		   if one of the following condition is not respected:
     * <ul>
     * <li>The covered lifeline must be covered by the occurenceToBeAfter</li>
     * <li>The covered lifeline must be covered by the sendEvent of the message</li>
     * <li>The occurenceToBeBefore must be in the iteraction</li>
     * <li>The occurenceToBeAfter must be in the iteraction</li>
     * <li>The occurenceToBeAfter and the occurenceToBeBefore are different (see {@link InteractionFragment#equals(InteractionFragment)}</li>
     * <li>the message must not be null !!</li>
     * </ul>
     */
    public ICombinedFragment insert(ICombinedFragment combinedFragment, Collection<ILifeline> coveredLifelines, IInteractionFragment befInteractionFragment, ObRelativeTimeEnum relTime) 
    throws InvalidInteractionManipulationException;


    /**
     * Adds the Gate object to the FormalGate object list.
     * 
     * @param interactionFragment
     *            The gate object to add.
     */

    public void addFormalGate(IGate interactionFragment);

    /**
     * Returns the number of Gate objects associated to this object.
     * 
     * @return The number of Gate objects associated to this object.
     */

    public int cardFormalGate();

    /**
     * Returns the number of Gate objects associated to this object.
     * 
     * @param clazz
     *            The java class of Gate metaclass.
     * @return The number of Gate objects associated to this object.
     */

    public int cardFormalGate(java.lang.Class<? extends IGate> clazz);

    /**
     * Retrieves the associated Gate objects.
     * 
     * @return The Gate objects associated to this object.
     */

    public ObList<IGate> getFormalGate();

    /**
     * Does the same thing that "getFormalGate()" but with a filtered result by type.
     * 
     * @param clazz
     *            Type of requested objects
     * @return List of the requested objects.
     */

    public <T extends IGate> ObList<T> getFormalGate(java.lang.Class<T> clazz);

    /**
     * Removes the Gate object from the FormalGate object list.
     * 
     * @param interactionFragment
     *            The gate object to remove.
     */

    public void removeFormalGate(IGate interactionFragment);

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

    /**
     * Adds the Lifeline object to the OwnedLine object list.
     * 
     * @param lifeline
     *            The lifeline object to add.
     */

    public void addOwnedLine(ILifeline lifeline);

    /**
     * Returns the number of Lifeline objects associated to this object.
     * 
     * @return The number of Lifeline objects associated to this object.
     */

    public int cardOwnedLine();

    /**
     * Returns the number of Lifeline objects associated to this object.
     * 
     * @param clazz
     *            The java class of Lifeline metaclass.
     * @return The number of Lifeline objects associated to this object.
     */

    public int cardOwnedLine(java.lang.Class<? extends ILifeline> clazz);

    /**
     * Retrieves the associated Lifeline objects.
     * 
     * @return The Lifeline objects associated to this object.
     */

    public ObList<ILifeline> getOwnedLine();

    /**
     * Does the same thing that "getOwnedLine()" but with a filtered result by type.
     * 
     * @param clazz
     *            Type of requested objects
     * @return List of the requested objects.
     */

    public <T extends ILifeline> ObList<T> getOwnedLine(java.lang.Class<T> clazz);

    /**
     * Removes the Lifeline object from the Lifeline object list.
     * 
     * @param lifeline
     *            The lifeline object to remove.
     */

    public void removeOwnedLine(ILifeline lifeline);

    /**
     * Adds the InteractionUse object to the ReferedUse object list.
     * 
     * @param interactionUse
     *            The interactionUse object to add.
     */

    public void addReferedUse(IInteractionUse interactionUse);

    /**
     * Returns the number of InteractionUse objects associated to this object.
     * 
     * @return The number of InteractionUse objects associated to this object.
     */

    public int cardReferedUse();

    /**
     * Returns the number of InteractionUse objects associated to this object.
     * 
     * @param clazz
     *            The java class of InteractionUse metaclass.
     * @return The number of InteractionUse objects associated to this object.
     */

    public int cardReferedUse(java.lang.Class<? extends IInteractionUse> clazz);

    /**
     * Retrieves the associated InteractionUse objects.
     * 
     * @return The InteractionUse objects associated to this object.
     */

    public ObList<IInteractionUse> getReferedUse();

    /**
     * Does the same thing that "getReferedUse()" but with a filtered result by type.
     * 
     * @param clazz
     *            Type of requested objects
     * @return List of the requested objects.
     */

    public <T extends IInteractionUse> ObList<T> getReferedUse(java.lang.Class<T> clazz);

    /**
     * Removes the InteractionUse object from the ReferedUse object list.
     * 
     * @param interactionUse
     *            The interactionUse object to remove.
     */

    public void removeReferedUse(IInteractionUse interactionUse);

}
