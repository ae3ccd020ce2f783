package com.garvato.modelio.api.model.uml.behavior.state;

import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Transition.
 */
@UMLMetaclassName("Transition")
public interface ITransition extends IModelElement {
    public final static String MetaclassName = "Transition";

	/**
	 * Text attributes cross the native boundary as bytes. Decoding must use the same
	 * CharsetUtils.modelCharset that the setters encode with, or non-ASCII text changes on a round
	 * trip.
	 */
	public String getEffect();

	/**
	 * Sets the value of the attribute Effect.
	 * @param value the value to assign to the attribute.
	 */
	public void setEffect(String value);

	/**
	 * Gets the value of the attribute ReceivedEvents.
	 * @return the returned value of the attribute.
	 */
	public String getReceivedEvents();

	/**
	 * Sets the value of the attribute ReceivedEvents.
	 * @param value the value to assign to the attribute.
	 */
	public void setReceivedEvents(String value);

	/**
	 * Gets the value of the attribute SentEvents.
	 * @return the returned value of the attribute.
	 */
	public String getSentEvents();

	/**
	 * Sets the value of the attribute SentEvents.
	 * @param value the value to assign to the attribute.
	 */
	public void setSentEvents(String value);

	/**
	 * Gets the value of the attribute Guard.
	 * @return the returned value of the attribute.
	 */
	public String getGuard();

	/**
	 * Sets the value of the attribute Guard.
	 * @param value the value to assign to the attribute.
	 */
	public void setGuard(String value);

	/**
	 * Gets the value of the attribute PostCondition.
	 * @return the returned value of the attribute.
	 */
	public String getPostCondition();

	/**
	 * Sets the value of the attribute PostCondition.
	 * @param value the value to assign to the attribute.
	 */
	public void setPostCondition(String value);

	/**
	 * Gets the element linked to this element by the association named BehaviorEffect.
	 * @return the related IBehavior.
	 */
	public IBehavior getBehaviorEffect();

	/**
	 * Reference setters accept null, unlike the string setters. A null target is sent as a zero
	 * metaclass id with zero hid and lid in place of a target's identity.
	 */
	public void setBehaviorEffect(IBehavior target);

	/**
	 * Gets the element linked to this element by the association named Effects.
	 * @return the related ISignal.
	 */
	public ISignal getEffects();

	/**
	 * Same null handling as setBehaviorEffect: null becomes an all-zero identity, and anything
	 * else is passed as its id triple.
	 */
	public void setEffects(ISignal target);

	/**
	 * Gets the element linked to this element by the association named Processed.
	 * @return the related IOperation.
	 */
	public IOperation getProcessed();

	/**
	 * Same null handling as setBehaviorEffect.
	 */
	public void setProcessed(IOperation target);

	/**
	 * Gets the element linked to this element by the association named Source.
	 * @return the related IStateVertex.
	 */
	public IStateVertex getSource();

	/**
	 * Same null handling as setBehaviorEffect. Source and target are set independently, and
	 * nothing here requires both to be set.
	 */
	public void setSource(IStateVertex target);

	/**
	 * Gets the element linked to this element by the association named Target.
	 * @return the related IStateVertex.
	 */
	public IStateVertex getTarget();

	/**
	 * Same null handling as setBehaviorEffect.
	 */
	public void setTarget(IStateVertex target);

	/**
	 * Gets the element linked to this element by the association named Trigger.
	 * @return the related IEvent.
	 */
	public IEvent getTrigger();

	/**
	 * Same null handling as setBehaviorEffect.
	 */
	public void setTrigger(IEvent target);
}
