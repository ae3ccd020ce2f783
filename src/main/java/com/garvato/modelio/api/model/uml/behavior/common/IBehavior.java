package com.garvato.modelio.api.model.uml.behavior.common;

import com.garvato.modelio.api.model.bpmn.IBpmnCallActivity;
import com.garvato.modelio.api.model.uml.behavior.activity.ICallBehaviorAction;
import com.garvato.modelio.api.model.uml.behavior.state.IEvent;
import com.garvato.modelio.api.model.uml.behavior.state.ITransition;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Behavior.
 */
@UMLMetaclassName("Behavior")
public interface IBehavior extends IModelElement {
    public final static String MetaclassName = "Behavior";

	/**
	 * Returns true if the Behavior can be invoked while it is already
	 * started.
	 */
	public boolean isReentrant();

	/**
	 * Sets whether the Behavior can be invoked while it is already
	 * started.
	 */
	public void setReentrant(boolean isReentrant);

	/**
	 * Returns The namespace that owns the modelElement.
	 */
	public com.garvato.modelio.api.model.uml.statik.INameSpace getOwner();

	/**
	 * Sets the namespace that owns the modelElement.
	 */
	public void setOwner(com.garvato.modelio.api.model.uml.statik.INameSpace owner);

	/**
	 * Returns The owner Operation of this Behavior.
	 */
	public com.garvato.modelio.api.model.uml.statik.IOperation getOwnerOperation();

	/**
	 * Sets the owner Operation of this Behavior.
	 */
	public void setOwnerOperation(com.garvato.modelio.api.model.uml.statik.IOperation ownerOperation);

	/**
	 * link this element to element "Caller". Caller is the InvocationAction
	 * through which the behavior is called.
	 */
	public void addCaller(com.garvato.modelio.api.model.uml.behavior.activity.ICallBehaviorAction element);

	/**
	 * Returns the number of linked elements "Caller".
	 */
	public int cardCaller();

	/**
	 * Returns the number of linked elements "Caller".
	 */
	public int cardCaller(Class<? extends ICallBehaviorAction> selectClass);

	/**
	 * Lists elements linked to this element through "Caller".
	 */
	public ObList<ICallBehaviorAction> getCaller();

	/**
	 * Lists elements linked to this element through "Caller".
	 */
	public <T extends com.garvato.modelio.api.model.uml.behavior.activity.ICallBehaviorAction> ObList<T> getCaller(Class<T> selectClass);

	/**
	 * unlink this element from element "Caller". Caller is the InvocationAction
	 * through which the behavior is called.
	 */
	public void removeCaller(com.garvato.modelio.api.model.uml.behavior.activity.ICallBehaviorAction element);

	/**
	 * link this element to element "EffectOf". EffectOf is the Transition for
	 * which this Behavior is being used as an effect.
	 */
	public void addEffectOf(com.garvato.modelio.api.model.uml.behavior.state.ITransition element);

	/**
	 * Returns the number of linked elements "EffectOf".
	 */
	public int cardEffectOf();

	/**
	 * Returns the number of linked elements "EffectOf".
	 */
	public int cardEffectOf(Class<? extends ITransition> selectClass);

	/**
	 * Lists elements linked to this element through "EffectOf".
	 */
	public ObList<ITransition> getEffectOf();

	/**
	 * Lists elements linked to this element through "EffectOf".
	 */
	public <T extends com.garvato.modelio.api.model.uml.behavior.state.ITransition> ObList<T> getEffectOf(Class<T> selectClass);

	/**
	 * unlink this element from element "EffectOf". EffectOf is the Transition for
	 * which this Behavior is being used as an effect.
	 */
	public void removeEffectOf(com.garvato.modelio.api.model.uml.behavior.state.ITransition element);

	/**
	 * link this element to element "Parameter". Behaviors have zero or more
	 * parameters. All but the return type of the Behavior are directional
	 * parameters, which may be in, out, inout or return. the _BehaviorParameter_
	 * class disambiguates the general _Parameter_ for the purposes of use in
	 * Behaviors.
	 */
	public void addParameter(com.garvato.modelio.api.model.uml.behavior.common.IBehaviorParameter element);

	/**
	 * Returns the number of linked elements "Parameter".
	 */
	public int cardParameter();

	/**
	 * Returns the number of linked elements "Parameter".
	 */
	public int cardParameter(Class<? extends IBehaviorParameter> selectClass);

	/**
	 * Lists elements linked to this element through "Parameter".
	 */
	public ObList<IBehaviorParameter> getParameter();

	/**
	 * Lists elements linked to this element through "Parameter".
	 */
	public <T extends com.garvato.modelio.api.model.uml.behavior.common.IBehaviorParameter> ObList<T> getParameter(Class<T> selectClass);

	/**
	 * unlink this element from element "Parameter". Behaviors have zero or more
	 * parameters. All but the return type of the Behavior are directional
	 * parameters, which may be in, out, inout or return. the _BehaviorParameter_
	 * class disambiguates the general _Parameter_ for the purposes of use in
	 * Behaviors.
	 */
	public void removeParameter(com.garvato.modelio.api.model.uml.behavior.common.IBehaviorParameter element);

	/**
	 * link this element to element "EComponent".
	 */
	public void addEComponent(com.garvato.modelio.api.model.uml.behavior.state.IEvent element);

	/**
	 * Returns the number of linked elements "EComponent".
	 */
	public int cardEComponent();

	/**
	 * Returns the number of linked elements "EComponent".
	 */
	public int cardEComponent(Class<? extends IEvent> selectClass);

	/**
	 * Lists elements linked to this element through "EComponent".
	 */
	public ObList<IEvent> getEComponent();

	/**
	 * Lists elements linked to this element through "EComponent".
	 */
	public <T extends com.garvato.modelio.api.model.uml.behavior.state.IEvent> ObList<T> getEComponent(Class<T> selectClass);

	/**
	 * unlink this element from element "EComponent".
	 */
	public void removeEComponent(com.garvato.modelio.api.model.uml.behavior.state.IEvent element);

	/**
	 * link this element to element "OwnedCollaboration". Descriptors for
	 * patterns of interaction between elements collaborating to accomplish a
	 * purpose. Collaborations are used to model society contributing to the use
	 * and functioning of entities, such as use cases, classifiers and
	 * operations.
	 */
	public void addOwnedCollaboration(com.garvato.modelio.api.model.uml.statik.ICollaboration element);

	/**
	 * Returns the number of linked elements "OwnedCollaboration".
	 */
	public int cardOwnedCollaboration();

	/**
	 * Returns the number of linked elements "OwnedCollaboration".
	 */
	public int cardOwnedCollaboration(Class<? extends ICollaboration> selectClass);

	/**
	 * Lists elements linked to this element through "OwnedCollaboration".
	 */
	public ObList<ICollaboration> getOwnedCollaboration();

	/**
	 * Lists elements linked to this element through "OwnedCollaboration".
	 */
	public <T extends com.garvato.modelio.api.model.uml.statik.ICollaboration> ObList<T> getOwnedCollaboration(Class<T> selectClass);

	/**
	 * unlink this element from element "OwnedCollaboration". Descriptors for
	 * patterns of interaction between elements collaborating to accomplish a
	 * purpose. Collaborations are used to model society contributing to the use
	 * and functioning of entities, such as use cases, classifiers and
	 * operations.
	 */
	public void removeOwnedCollaboration(com.garvato.modelio.api.model.uml.statik.ICollaboration element);

	/**
	 * Link this Behavior to a BpmnCallActivity. Callers are the Call Activity
	 * through which the Behavior is called.
	 */
	public void addBpmnCaller(com.garvato.modelio.api.model.bpmn.IBpmnCallActivity element);

	/**
	 * Returns the number of linked elements "BpmnCaller".
	 */
	public int cardBpmnCaller();

	/**
	 * Returns the number of linked elements "BpmnCaller".
	 */
	public int cardBpmnCaller(Class<? extends IBpmnCallActivity> selectClass);

	/**
	 * Lists elements linked to this element through "BpmnCaller".
	 */
	public ObList<IBpmnCallActivity> getBpmnCaller();

	/**
	 * Lists elements linked to this element through "BpmnCaller".
	 */
	public <T extends com.garvato.modelio.api.model.bpmn.IBpmnCallActivity> ObList<T> getBpmnCaller(Class<T> selectClass);

	/**
	 * Unlink this Behavior from a BpmnCallActivity. Callers are the Call Activity
	 * through which the Behavior is called.
	 */
	public void removeBpmnCaller(com.garvato.modelio.api.model.bpmn.IBpmnCallActivity element);
}
