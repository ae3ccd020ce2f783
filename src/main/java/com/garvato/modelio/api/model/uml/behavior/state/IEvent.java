package com.garvato.modelio.api.model.uml.behavior.state;

import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.behavior.common.ObEventTypeEnum;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Event.
 */
@UMLMetaclassName("Event")
public interface IEvent extends IModelElement {
    public final static String MetaclassName = "Event";

	/**
	 * Sets or gets the calculation expression for this Event. This is a strict
	 * extension to UML
	 *
	 * @return the event's expression.
	 * @see #setExpression(String)
	 */
	public String getExpression();

	/**
	 * Sets or gets the calculation expression for this Event. This is a strict
	 * extension to UML
	 *
	 * @param value the new String to set.
	 * @throws NullPointerException if value is null.
	 * @throws IllegalArgumentException if this element belongs to a ReadOnly
	 *         module.
	 * @see #getExpression()
	 */
	public void setExpression(String value);

	/**
	 * Sets or gets the kind of event represented by this Event.
	 *
	 * @return the event's type.
	 * @see #setKind(ObEventTypeEnum)
	 */
	public ObEventTypeEnum getKind();

	/**
	 * Sets or gets the kind of event represented by this Event.
	 *
	 * @param value the new ObEventTypeEnum to set.
	 * @throws NullPointerException if value is null.
	 * @see #getKind()
	 */
	public void setKind(ObEventTypeEnum value);

	/**
	 * Specifies the Operation that is is referenced by the Event. This applies
	 * both to Operations of RTE and DNE types. <b>Related Metamodel:</b>
	 * Operation.referredEvent.
	 *
	 * @return the Operation or null.
	 */
	public IOperation getCalled();

	/**
	 * Specifies the Operation that is is referenced by the Event. This applies
	 * both to Operations of RTE and DNE types. <b>Related Metamodel:</b>
	 * Operation.referredEvent.
	 *
	 * @param element the Operation or null to unreference the Operation.
	 * @throws IllegalArgumentException If the element belongs to a readonly
	 *         module.
	 */
	public void setCalled(IOperation element);

	/**
	 * This behavior is invoked when the event itself is triggered
	 *
	 * @return the Behavior or null.
	 */
	public IBehavior getComposed();

	/**
	 * This behavior is invoked when the event itself is triggered
	 *
	 * @param element is the new value of composed
	 * @throws NullPointerException if element is null.
	 * @throws IllegalArgumentException if the element belongs to a readonly
	 *         module.
	 */
	public void setComposed(IBehavior element);

	/**
	 * Sets or gets the signal referred by this Event. <b>Related Metamodel:</b>
	 * Signal.eventModel.
	 *
	 * @return the Signal or null.
	 */
	public ISignal getModel();

	/**
	 * Sets or gets the signal referred by this Event. <b>Related Metamodel:</b>
	 * Signal.eventModel.
	 *
	 * @param element the Signal or null to unreferred to the Signal.
	 * @throws IllegalArgumentException If the element belongs to a readonly
	 *         module.
	 */
	public void setModel(ISignal element);

	/**
	 * Add the element to the set of elements owned by this Event
	 * Specifies: <br/>
	 * The state on which the transition outgoing the event is defined. One of
	 * the states of the container state machine.
	 *
	 * @param element the IState to add.
	 * @throws NullPointerException if element is null.
	 * @throws IllegalArgumentException if the element belongs to a readonly
	 *         module.
	 */
	public void addOrigin(IState element);

	/**
	 * Get count of origins.
	 *
	 * @return the size if origins as an int.
	 */
	public int cardOrigin();

	/**
	 * Get count of owned elements.
	 *
	 * @return the size of the list as an int.
	 */
	public int cardOrigin(Class<? extends IState> filterClass);

	/**
	 * Access on the origins.
	 *
	 * @return a newly created {@link ObList} of {@link IState}.
	 */
	public ObList<IState> getOrigin();

	/**
	 * Filtered Access on the origins.
	 *
	 * @param filterClass is the wished class type of returned elements.
	 * @return a newly created {@link ObList} of filterClass
	 */
	public <T extends IState> ObList<T> getOrigin(Class<T> filterClass);

	/**
	 * Remove the element from this Event.
	 *
	 * @param element the IState to remove.
	 * @throws NullPointerException if the element parameter is null.
	 * @throws IllegalArgumentException if the element belongs to a readonly
	 *         module.
	 */
	public void removeOrigin(IState element);

	/**
	 * Add the element to the set of elements owned by this Event
	 * Specifies: <br/>
	 * A transition that may be triggered by the event.
	 *
	 * @param element the ITransition to add.
	 * @throws NullPointerException if element is null.
	 * @throws IllegalArgumentException if the element belongs to a readonly
	 *         module.
	 */
	public void addTriggered(ITransition element);

	/**
	 * Get count of triggereds.
	 *
	 * @return the size if triggereds as an int.
	 */
	public int cardTriggered();

	/**
	 * Get count of owned elements.
	 *
	 * @return the size of the list as an int.
	 */
	public int cardTriggered(Class<? extends ITransition> filterClass);

	/**
	 * Access on the triggereds.
	 *
	 * @return a newly created {@link ObList} of {@link ITransition}.
	 */
	public ObList<ITransition> getTriggered();

	/**
	 * Filtered Access on the triggereds.
	 *
	 * @param filterClass is the wished class type of returned elements.
	 * @return a newly created {@link ObList} of filterClass
	 */
	public <T extends ITransition> ObList<T> getTriggered(Class<T> filterClass);

	/**
	 * Remove the element from this Event.
	 *
	 * @param element the ITransition to remove.
	 * @throws NullPointerException if the element parameter is null.
	 * @throws IllegalArgumentException if the element belongs to a readonly
	 *         module.
	 */
	public void removeTriggered(ITransition element);
}
