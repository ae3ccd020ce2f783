package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnCallActivity;
import com.garvato.modelio.api.model.uml.behavior.activity.ICallBehaviorAction;
import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.behavior.common.IBehaviorParameter;
import com.garvato.modelio.api.model.uml.behavior.state.IEvent;
import com.garvato.modelio.api.model.uml.behavior.state.ITransition;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * The annotation value and getMetaclassName() return the same string, "Behavior"; change both
 * together or the two names for this metaclass will disagree.
 */
@UMLMetaclassName("Behavior")
public abstract class ObBehavior extends ObModelElement implements IBehavior {
	/**
	 * This id is returned by getMetaclassId(). The native calls below ask getMetaclassId() for it
	 * rather than reading this field, so a subclass that overrides the method sends its own id
	 * instead.
	 */
	static final int _MetaclassId = 226;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "Behavior";
	}

	/**
	 * The constructor is package-private, so only code in this package creates instances. An
	 * instance is identified only by its session and its hid/lid pair and holds no model state of
	 * its own in Java.
	 */
	ObBehavior(int _sessionId, long _hid, long _lid) {
		super(_sessionId, _hid, _lid);
	}

	/**
	 * Changing this value makes earlier serialized forms of this class fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -357378326474381998L;

	/**
	 * Double dispatch: the visitor receives this object typed as a Behavior, and its return value
	 * is passed back unchanged.
	 */
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBehavior(this);
	}

	//Operations

	/**
	 * Returns true if the Behavior can be invoked while it is already
	 * started. 
	 */
	@Override
	public boolean isReentrant() {
		// Every native call takes the same leading arguments: session, metaclass id from
		// getMetaclassId(), then hid and lid. These together name the element on the native side.
		return _isIsReentrant(_sessionId, getMetaclassId(), _hid, _lid);
	}
	private native boolean _isIsReentrant(int _sessionId, int _mid, long _hid, long _lid); 

	/**
	 * Sets whether the Behavior can be invoked while it is already
	 * started. 
	 */
	@Override
	public void setReentrant(boolean isReentrant) {
		_setIsReentrant(_sessionId, getMetaclassId(), _hid, _lid, isReentrant); 
	}
	private native void _setIsReentrant(int _sessionId, int _mid, long _hid, long _lid, boolean isReentrant); 

	/**
	 * Returns The namespace that owns the modelElement.
	 */
	@Override
	public com.garvato.modelio.api.model.uml.statik.INameSpace getOwner() {
		return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
	}
	private native com.garvato.modelio.api.model.uml.statik.INameSpace _getOwner(int _sessionId, int _mid, long _hid, long _lid); 

	/**
	 * Sets the namespace that owns the modelElement.
	 */
	@Override
	public void setOwner(com.garvato.modelio.api.model.uml.statik.INameSpace owner) {
		// A null owner is never handed to native code. It is sent as metaclass id 0 with hid 0 and
		// lid 0, because an owner has to be passed as three primitives.
		if (owner == null) {
			_setOwner(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0); 
		} else {
			// A non-null owner is passed by metaclass id, hid and lid, not as a Java reference.
			_setOwner(_sessionId, getMetaclassId(), _hid, _lid, owner.getMetaclassId(), owner.getHid(), owner.getLid());
		}
	}
	private native void _setOwner(int _sessionId, int _mid, long _hid, long _lid, int _emid, long _ehid, long _elid); 

	/**
	 * Returns The owner Operation of this Behavior.
	 */
	@Override
	public com.garvato.modelio.api.model.uml.statik.IOperation getOwnerOperation() {
		return _getOwnerOperation(_sessionId, getMetaclassId(), _hid, _lid);
	}
	private native com.garvato.modelio.api.model.uml.statik.IOperation _getOwnerOperation(int _sessionId, int _mid, long _hid, long _lid); 

	/**
	 * Sets the owner Operation of this Behavior.
	 */
	@Override
	public void setOwnerOperation(com.garvato.modelio.api.model.uml.statik.IOperation ownerOperation) {
		// Null is encoded the same way as in setOwner: metaclass id, hid and lid all 0.
		if (ownerOperation == null) {
			_setOwnerOperation(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0); 
		} else {
			_setOwnerOperation(_sessionId, getMetaclassId(), _hid, _lid, ownerOperation.getMetaclassId(), ownerOperation.getHid(), ownerOperation.getLid());
		}
	}
	private native void _setOwnerOperation(int _sessionId, int _mid, long _hid, long _lid, int _emid, long _ehid, long _elid); 

	/**
	 * link this element to element "Caller". Caller is the InvocationAction
	 * through which the behavior is called. 
	 */
	@Override
	public void addCaller(com.garvato.modelio.api.model.uml.behavior.activity.ICallBehaviorAction element) {
		// Link targets must be non-null. Without this check, element.getMetaclassId() would still
		// throw a NullPointerException, but with no message naming the method.
		if (element == null) {
			throw new NullPointerException("addCaller: The 'element' parameter cannot be null.");
		}
		_addCaller(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _addCaller(int _sessionId, int _mid, long _hid, long _lid, int _emid, long _ehid, long _elid); 

	/**
	 * Returns the number of linked elements "Caller".
	 */
	@Override
	public int cardCaller() {
		return _cardCaller(_sessionId, getMetaclassId(), _hid, _lid);
	}
	private native int _cardCaller(int _sessionId, int _mid, long _hid, long _lid); 

	/**
	 * Returns the number of linked elements "Caller".
	 */
	@Override
	public int cardCaller(Class<? extends ICallBehaviorAction> selectClass) {
		// The initial 0 is never used. If the lookup fails, the method throws before the native
		// call is made.
		int _mid = 0;
		try {
			// Any exception from the class-to-id lookup, including one for a class with no
			// metaclass id, reaches the caller as IllegalArgumentException with the original
			// exception as its cause.
			_mid = ObMetaclassCache.getMetaclassId(selectClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// The filtered count uses the metaclass id looked up from selectClass, passed as the last
		// argument, next to this element's own id.
		return _cardFilteredCaller(_sessionId, getMetaclassId(), _hid, _lid, _mid); 
	}
	private native int _cardFilteredCaller(int _sessionId, int _mid, long _hid, long _lid, int _fmid); 

	/**
	 * Lists elements linked to this element through "Caller".
	 */
	@Override
	public ObList<ICallBehaviorAction> getCaller() {
		// The native result goes through Arrays.asList, which throws NullPointerException if given
		// a null array. An empty array gives an empty list.
		return new ObList<ICallBehaviorAction>(java.util.Arrays.asList(_getCaller(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	private native com.garvato.modelio.api.model.uml.behavior.activity.ICallBehaviorAction[] _getCaller(int _sessionId, int _mid, long _hid, long _lid); 

	/**
	 * Lists elements linked to this element through "Caller".
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends com.garvato.modelio.api.model.uml.behavior.activity.ICallBehaviorAction> ObList<T> getCaller(Class<T> selectClass) {
		int _mid = 0;
		try {
			_mid = ObMetaclassCache.getMetaclassId(selectClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// The cast is unchecked because element types are not verified here. The filtered array is
		// passed straight to the ObList constructor, so T is correct only if every returned
		// element is an instance of selectClass.
		return (ObList<T>) new ObList<com.garvato.modelio.api.model.uml.behavior.activity.ICallBehaviorAction>(_getFilteredCaller(_sessionId, getMetaclassId(), _hid, _lid, _mid));
	}
	private native com.garvato.modelio.api.model.uml.behavior.activity.ICallBehaviorAction[] _getFilteredCaller(int _sessionId, int _mid, long _hid, long _lid, int _fmid); 

	/**
	 * unlink this element from element "Caller". Caller is the InvocationAction
	 * through which the behavior is called. 
	 */
	@Override
	public void removeCaller(com.garvato.modelio.api.model.uml.behavior.activity.ICallBehaviorAction element) {
		if (element == null) {
			throw new NullPointerException("removeCaller: The parameter 'element' cannot be null");
		}
		// Removal identifies the target by metaclass id, hid and lid, just as addCaller does.
		_removeCaller(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _removeCaller(int _sessionId, int _mid, long _hid, long _lid, int _emid, long _ehid, long _elid); 

	/**
	 * link this element to element "EffectOf". EffectOf is the Transition for
	 * which this Behavior is being used as an effect. 
	 */
	@Override
	public void addEffectOf(com.garvato.modelio.api.model.uml.behavior.state.ITransition element) {
		// EffectOf follows the same rules as Caller: null targets are rejected, and targets are
		// passed by metaclass id, hid and lid.
		if (element == null) {
			throw new NullPointerException("addEffectOf: The 'element' parameter cannot be null.");
		}
		_addEffectOf(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _addEffectOf(int _sessionId, int _mid, long _hid, long _lid, int _emid, long _ehid, long _elid); 

	/**
	 * Returns the number of linked elements "EffectOf".
	 */
	@Override
	public int cardEffectOf() {
		return _cardEffectOf(_sessionId, getMetaclassId(), _hid, _lid);
	}
	private native int _cardEffectOf(int _sessionId, int _mid, long _hid, long _lid); 

	/**
	 * Returns the number of linked elements "EffectOf".
	 */
	@Override
	public int cardEffectOf(Class<? extends ITransition> selectClass) {
		int _mid = 0;
		try {
			// Lookup failures become IllegalArgumentException here too, so callers see the same
			// exception type for every relation.
			_mid = ObMetaclassCache.getMetaclassId(selectClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredEffectOf(_sessionId, getMetaclassId(), _hid, _lid, _mid); 
	}
	private native int _cardFilteredEffectOf(int _sessionId, int _mid, long _hid, long _lid, int _fmid); 

	/**
	 * Lists elements linked to this element through "EffectOf".
	 */
	@Override
	public ObList<ITransition> getEffectOf() {
		// As in getCaller, this requires a non-null native array. An empty array gives an empty
		// list.
		return new ObList<ITransition>(java.util.Arrays.asList(_getEffectOf(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	private native com.garvato.modelio.api.model.uml.behavior.state.ITransition[] _getEffectOf(int _sessionId, int _mid, long _hid, long _lid); 

	/**
	 * Lists elements linked to this element through "EffectOf".
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends com.garvato.modelio.api.model.uml.behavior.state.ITransition> ObList<T> getEffectOf(Class<T> selectClass) {
		int _mid = 0;
		try {
			_mid = ObMetaclassCache.getMetaclassId(selectClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// This is an unchecked cast, just as in getCaller(Class).
		return (ObList<T>) new ObList<com.garvato.modelio.api.model.uml.behavior.state.ITransition>(_getFilteredEffectOf(_sessionId, getMetaclassId(), _hid, _lid, _mid));
	}
	private native com.garvato.modelio.api.model.uml.behavior.state.ITransition[] _getFilteredEffectOf(int _sessionId, int _mid, long _hid, long _lid, int _fmid); 

	/**
	 * unlink this element from element "EffectOf". EffectOf is the Transition for
	 * which this Behavior is being used as an effect. 
	 */
	@Override
	public void removeEffectOf(com.garvato.modelio.api.model.uml.behavior.state.ITransition element) {
		if (element == null) {
			throw new NullPointerException("removeEffectOf: The parameter 'element' cannot be null");
		}
		_removeEffectOf(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _removeEffectOf(int _sessionId, int _mid, long _hid, long _lid, int _emid, long _ehid, long _elid); 

	/**
	 * link this element to element "Parameter". Behaviors have zero or more
	 * parameters. All but the return type of the Behavior are directional
	 * parameters, which may be in, out, inout or return. the _BehaviorParameter_
	 * class disambiguates the general _Parameter_ for the purposes of use in
	 * Behaviors. 
	 */
	@Override
	public void addParameter(com.garvato.modelio.api.model.uml.behavior.common.IBehaviorParameter element) {
		// Parameter links follow the same null rule. The check comes before element is
		// dereferenced to build the native arguments.
		if (element == null) {
			throw new NullPointerException("addParameter: The 'element' parameter cannot be null.");
		}
		_addParameter(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _addParameter(int _sessionId, int _mid, long _hid, long _lid, int _emid, long _ehid, long _elid); 

	/**
	 * Returns the number of linked elements "Parameter".
	 */
	@Override
	public int cardParameter() {
		return _cardParameter(_sessionId, getMetaclassId(), _hid, _lid);
	}
	private native int _cardParameter(int _sessionId, int _mid, long _hid, long _lid); 

	/**
	 * Returns the number of linked elements "Parameter".
	 */
	@Override
	public int cardParameter(Class<? extends IBehaviorParameter> selectClass) {
		int _mid = 0;
		try {
			_mid = ObMetaclassCache.getMetaclassId(selectClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredParameter(_sessionId, getMetaclassId(), _hid, _lid, _mid); 
	}
	private native int _cardFilteredParameter(int _sessionId, int _mid, long _hid, long _lid, int _fmid); 

	/**
	 * Lists elements linked to this element through "Parameter".
	 */
	@Override
	public ObList<IBehaviorParameter> getParameter() {
		// The result order is whatever order the native array has, since Arrays.asList keeps it.
		return new ObList<IBehaviorParameter>(java.util.Arrays.asList(_getParameter(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	private native com.garvato.modelio.api.model.uml.behavior.common.IBehaviorParameter[] _getParameter(int _sessionId, int _mid, long _hid, long _lid); 

	/**
	 * Lists elements linked to this element through "Parameter".
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends com.garvato.modelio.api.model.uml.behavior.common.IBehaviorParameter> ObList<T> getParameter(Class<T> selectClass) {
		int _mid = 0;
		try {
			_mid = ObMetaclassCache.getMetaclassId(selectClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// This is an unchecked cast to ObList<T>, with the same requirement on the filtered result
		// as the other filtered getters.
		return (ObList<T>) new ObList<com.garvato.modelio.api.model.uml.behavior.common.IBehaviorParameter>(_getFilteredParameter(_sessionId, getMetaclassId(), _hid, _lid, _mid));
	}
	private native com.garvato.modelio.api.model.uml.behavior.common.IBehaviorParameter[] _getFilteredParameter(int _sessionId, int _mid, long _hid, long _lid, int _fmid); 

	/**
	 * unlink this element from element "Parameter". Behaviors have zero or more
	 * parameters. All but the return type of the Behavior are directional
	 * parameters, which may be in, out, inout or return. the _BehaviorParameter_
	 * class disambiguates the general _Parameter_ for the purposes of use in
	 * Behaviors. 
	 */
	@Override
	public void removeParameter(com.garvato.modelio.api.model.uml.behavior.common.IBehaviorParameter element) {
		if (element == null) {
			throw new NullPointerException("removeParameter: The parameter 'element' cannot be null");
		}
		_removeParameter(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _removeParameter(int _sessionId, int _mid, long _hid, long _lid, int _emid, long _ehid, long _elid); 

	/**
	 * link this element to element "EComponent".
	 */
	@Override
	public void addEComponent(com.garvato.modelio.api.model.uml.behavior.state.IEvent element) {
		// EComponent links follow the same null rule and the same argument encoding as the other
		// relations in this class.
		if (element == null) {
			throw new NullPointerException("addEComponent: The 'element' parameter cannot be null.");
		}
		_addEComponent(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _addEComponent(int _sessionId, int _mid, long _hid, long _lid, int _emid, long _ehid, long _elid); 

	/**
	 * Returns the number of linked elements "EComponent".
	 */
	@Override
	public int cardEComponent() {
		return _cardEComponent(_sessionId, getMetaclassId(), _hid, _lid);
	}
	private native int _cardEComponent(int _sessionId, int _mid, long _hid, long _lid); 

	/**
	 * Returns the number of linked elements "EComponent".
	 */
	@Override
	public int cardEComponent(Class<? extends IEvent> selectClass) {
		int _mid = 0;
		try {
			_mid = ObMetaclassCache.getMetaclassId(selectClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredEComponent(_sessionId, getMetaclassId(), _hid, _lid, _mid); 
	}
	private native int _cardFilteredEComponent(int _sessionId, int _mid, long _hid, long _lid, int _fmid); 

	/**
	 * Lists elements linked to this element through "EComponent".
	 */
	@Override
	public ObList<IEvent> getEComponent() {
		return new ObList<IEvent>(java.util.Arrays.asList(_getEComponent(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	private native com.garvato.modelio.api.model.uml.behavior.state.IEvent[] _getEComponent(int _sessionId, int _mid, long _hid, long _lid); 

	/**
	 * Lists elements linked to this element through "EComponent".
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends com.garvato.modelio.api.model.uml.behavior.state.IEvent> ObList<T> getEComponent(Class<T> selectClass) {
		int _mid = 0;
		try {
			// An unknown selectClass causes IllegalArgumentException, not an empty list.
			_mid = ObMetaclassCache.getMetaclassId(selectClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return (ObList<T>) new ObList<com.garvato.modelio.api.model.uml.behavior.state.IEvent>(_getFilteredEComponent(_sessionId, getMetaclassId(), _hid, _lid, _mid));
	}
	private native com.garvato.modelio.api.model.uml.behavior.state.IEvent[] _getFilteredEComponent(int _sessionId, int _mid, long _hid, long _lid, int _fmid); 

	/**
	 * unlink this element from element "EComponent".
	 */
	@Override
	public void removeEComponent(com.garvato.modelio.api.model.uml.behavior.state.IEvent element) {
		if (element == null) {
			throw new NullPointerException("removeEComponent: The parameter 'element' cannot be null");
		}
		_removeEComponent(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _removeEComponent(int _sessionId, int _mid, long _hid, long _lid, int _emid, long _ehid, long _elid); 

	/**
	 * link this element to element "OwnedCollaboration". Descriptors for
	 * patterns of interaction between elements collaborating to accomplish a
	 * purpose. Collaborations are used to model society contributing to the use
	 * and functioning of entities, such as use cases, classifiers and
	 * operations. 
	 */
	@Override
	public void addOwnedCollaboration(com.garvato.modelio.api.model.uml.statik.ICollaboration element) {
		// OwnedCollaboration links follow the same null rule and argument encoding.
		if (element == null) {
			throw new NullPointerException("addOwnedCollaboration: The 'element' parameter cannot be null.");
		}
		_addOwnedCollaboration(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _addOwnedCollaboration(int _sessionId, int _mid, long _hid, long _lid, int _emid, long _ehid, long _elid); 

	/**
	 * Returns the number of linked elements "OwnedCollaboration".
	 */
	@Override
	public int cardOwnedCollaboration() {
		return _cardOwnedCollaboration(_sessionId, getMetaclassId(), _hid, _lid);
	}
	private native int _cardOwnedCollaboration(int _sessionId, int _mid, long _hid, long _lid); 

	/**
	 * Returns the number of linked elements "OwnedCollaboration".
	 */
	@Override
	public int cardOwnedCollaboration(Class<? extends ICollaboration> selectClass) {
		int _mid = 0;
		try {
			_mid = ObMetaclassCache.getMetaclassId(selectClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredOwnedCollaboration(_sessionId, getMetaclassId(), _hid, _lid, _mid); 
	}
	private native int _cardFilteredOwnedCollaboration(int _sessionId, int _mid, long _hid, long _lid, int _fmid); 

	/**
	 * Lists elements linked to this element through "OwnedCollaboration".
	 */
	@Override
	public ObList<ICollaboration> getOwnedCollaboration() {
		// This requires a non-null native array, as in the other unfiltered getters.
		return new ObList<ICollaboration>(java.util.Arrays.asList(_getOwnedCollaboration(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	private native com.garvato.modelio.api.model.uml.statik.ICollaboration[] _getOwnedCollaboration(int _sessionId, int _mid, long _hid, long _lid); 

	/**
	 * Lists elements linked to this element through "OwnedCollaboration".
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends com.garvato.modelio.api.model.uml.statik.ICollaboration> ObList<T> getOwnedCollaboration(Class<T> selectClass) {
		int _mid = 0;
		try {
			_mid = ObMetaclassCache.getMetaclassId(selectClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// This is an unchecked cast, just as in the other filtered getters.
		return (ObList<T>) new ObList<com.garvato.modelio.api.model.uml.statik.ICollaboration>(_getFilteredOwnedCollaboration(_sessionId, getMetaclassId(), _hid, _lid, _mid));
	}
	private native com.garvato.modelio.api.model.uml.statik.ICollaboration[] _getFilteredOwnedCollaboration(int _sessionId, int _mid, long _hid, long _lid, int _fmid); 

	/**
	 * unlink this element from element "OwnedCollaboration". Descriptors for
	 * patterns of interaction between elements collaborating to accomplish a
	 * purpose. Collaborations are used to model society contributing to the use
	 * and functioning of entities, such as use cases, classifiers and
	 * operations. 
	 */
	@Override
	public void removeOwnedCollaboration(com.garvato.modelio.api.model.uml.statik.ICollaboration element) {
		if (element == null) {
			throw new NullPointerException("removeOwnedCollaboration: The parameter 'element' cannot be null");
		}
		_removeOwnedCollaboration(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _removeOwnedCollaboration(int _sessionId, int _mid, long _hid, long _lid, int _emid, long _ehid, long _elid); 

	/**
	 * Link this Behavior to a BpmnCallActivity. Callers are the Call Activity
	 * through which the Behavior is called. 
	 */
	@Override
	public void addBpmnCaller(com.garvato.modelio.api.model.bpmn.IBpmnCallActivity element) {
		// BpmnCaller links follow the same null rule and argument encoding as Caller, but the
		// target type is IBpmnCallActivity.
		if (element == null) {
			throw new NullPointerException("addBpmnCaller: The 'element' parameter cannot be null.");
		}
		_addBpmnCaller(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _addBpmnCaller(int _sessionId, int _mid, long _hid, long _lid, int _emid, long _ehid, long _elid); 

	/**
	 * Returns the number of linked elements "BpmnCaller".
	 */
	@Override
	public int cardBpmnCaller() {
		return _cardBpmnCaller(_sessionId, getMetaclassId(), _hid, _lid);
	}
	private native int _cardBpmnCaller(int _sessionId, int _mid, long _hid, long _lid); 

	/**
	 * Returns the number of linked elements "BpmnCaller".
	 */
	@Override
	public int cardBpmnCaller(Class<? extends IBpmnCallActivity> selectClass) {
		int _mid = 0;
		try {
			_mid = ObMetaclassCache.getMetaclassId(selectClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredBpmnCaller(_sessionId, getMetaclassId(), _hid, _lid, _mid); 
	}
	private native int _cardFilteredBpmnCaller(int _sessionId, int _mid, long _hid, long _lid, int _fmid); 

	/**
	 * Lists elements linked to this element through "BpmnCaller".
	 */
	@Override
	public ObList<IBpmnCallActivity> getBpmnCaller() {
		return new ObList<IBpmnCallActivity>(java.util.Arrays.asList(_getBpmnCaller(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	private native com.garvato.modelio.api.model.bpmn.IBpmnCallActivity[] _getBpmnCaller(int _sessionId, int _mid, long _hid, long _lid); 

	/**
	 * Lists elements linked to this element through "BpmnCaller".
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends com.garvato.modelio.api.model.bpmn.IBpmnCallActivity> ObList<T> getBpmnCaller(Class<T> selectClass) {
		int _mid = 0;
		try {
			// Lookup failures become IllegalArgumentException.
			_mid = ObMetaclassCache.getMetaclassId(selectClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// This is an unchecked cast to ObList<T>. T is correct only if the filtered result holds
		// instances of selectClass.
		return (ObList<T>) new ObList<com.garvato.modelio.api.model.bpmn.IBpmnCallActivity>(_getFilteredBpmnCaller(_sessionId, getMetaclassId(), _hid, _lid, _mid));
	}
	private native com.garvato.modelio.api.model.bpmn.IBpmnCallActivity[] _getFilteredBpmnCaller(int _sessionId, int _mid, long _hid, long _lid, int _fmid); 

	/**
	 * Unlink this Behavior from a BpmnCallActivity. Callers are the Call Activity
	 * through which the Behavior is called. 
	 */
	@Override
	public void removeBpmnCaller(com.garvato.modelio.api.model.bpmn.IBpmnCallActivity element) {
		if (element == null) {
			throw new NullPointerException("removeBpmnCaller: The parameter 'element' cannot be null");
		}
		_removeBpmnCaller(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _removeBpmnCaller(int _sessionId, int _mid, long _hid, long _lid, int _emid, long _ehid, long _elid); 

}
