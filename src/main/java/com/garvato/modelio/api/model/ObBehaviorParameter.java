/*
 * Exposes a behavior parameter element held in native model storage. Each accessor forwards the
 * session id, this element's metaclass id and its two ids (_hid, _lid) to a private native method
 * and returns what that method gives back. A linked element is passed the same way, as its own
 * metaclass id and two ids. Three relations are covered: the owning behavior and the mapped static
 * parameter as single references with getter and setter, and the representing object nodes as a
 * multi-link with add, remove, count and list, each of the last two optionally filtered by class.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode;
import com.garvato.modelio.api.model.uml.behavior.common.IBehaviorParameter;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BehaviorParameter")
public class ObBehaviorParameter extends ObParameter implements IBehaviorParameter {
	/**
	 * Returned by getMetaclassId; the native calls below read it through that method, so a
	 * subclass that overrides getMetaclassId sends its own id instead.
	 */
	static final int _MetaclassId = 6;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "BehaviorParameter";
	}

	/**
	 * Package-private, so instances are created only from this package; the three values are held
	 * by the superclass as _sessionId, _hid and _lid and sent with every native call.
	 */
	ObBehaviorParameter(int _sessionId, long _hid, long _lid) {
		super(_sessionId, _hid, _lid);
	}

	private static final long serialVersionUID = -1311525376588348403L;

	/**
	 * Double dispatch: the visitor's visitBehaviorParameter overload runs, and its result is
	 * returned unchanged.
	 */
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBehaviorParameter(this);
	}

	//Operations

	/**
	 * Returns The owner behavior of the parameter.
	 */
	@Override
	public com.garvato.modelio.api.model.uml.behavior.common.IBehavior getOwner() {
		return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
	}
	private native com.garvato.modelio.api.model.uml.behavior.common.IBehavior _getOwner(int _sessionId, int _mid, long _hid, long _lid); 

	/**
	 * Sets the owner behavior of the parameter.
	 */
	@Override
	public void setOwner(com.garvato.modelio.api.model.uml.behavior.common.IBehavior owner) {
		// A null owner is never dereferenced; it is sent as metaclass id 0 with ids 0 and 0, while
		// a non-null owner is sent as its own metaclass id and ids.
		if (owner == null) {
			_setOwner(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0); 
		} else {
			_setOwner(_sessionId, getMetaclassId(), _hid, _lid, owner.getMetaclassId(), owner.getHid(), owner.getLid());
		}
	}
	private native void _setOwner(int _sessionId, int _mid, long _hid, long _lid, int _emid, long _ehid, long _elid); 

	/**
	 * Bind the Behavior Parameter to the Object Node which represent it in
	 * Activity Diagram. 
	 */
	@Override
	public void addRepresentingObjectNode(com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode element) {
		// Unlike the setters, the link methods reject null at once with a NullPointerException,
		// before any native call is made.
		if (element == null) {
			throw new NullPointerException("addRepresentingObjectNode: The 'element' parameter cannot be null.");
		}
		_addRepresentingObjectNode(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _addRepresentingObjectNode(int _sessionId, int _mid, long _hid, long _lid, int _emid, long _ehid, long _elid); 

	/**
	 * Returns the number of linked elements "RepresentingObjectNode".
	 */
	@Override
	public int cardRepresentingObjectNode() {
		return _cardRepresentingObjectNode(_sessionId, getMetaclassId(), _hid, _lid);
	}
	private native int _cardRepresentingObjectNode(int _sessionId, int _mid, long _hid, long _lid); 

	/**
	 * Returns the number of linked elements "RepresentingObjectNode".
	 */
	@Override
	public int cardRepresentingObjectNode(Class<? extends IObjectNode> selectClass) {
		int _mid = 0;
		try {
			// Any exception while resolving the class, checked or not, is rethrown as
			// IllegalArgumentException with the cause attached; on success the resolved id becomes
			// the native filter argument.
			_mid = ObMetaclassCache.getMetaclassId(selectClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredRepresentingObjectNode(_sessionId, getMetaclassId(), _hid, _lid, _mid); 
	}
	private native int _cardFilteredRepresentingObjectNode(int _sessionId, int _mid, long _hid, long _lid, int _fmid); 

	/**
	 * Lists elements linked to this element through "RepresentingObjectNode".
	 */
	@Override
	public ObList<IObjectNode> getRepresentingObjectNode() {
		// A new ObList is built on every call from the array that the native method returns.
		return new ObList<IObjectNode>(java.util.Arrays.asList(_getRepresentingObjectNode(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	private native com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode[] _getRepresentingObjectNode(int _sessionId, int _mid, long _hid, long _lid); 

	/**
	 * Lists elements linked to this element through "RepresentingObjectNode".
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode> ObList<T> getRepresentingObjectNode(Class<T> selectClass) {
		int _mid = 0;
		try {
			_mid = ObMetaclassCache.getMetaclassId(selectClass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// The cast to ObList<T> is not checked at run time; which elements appear is decided by
		// the native filter keyed by selectClass's metaclass id.
		return (ObList<T>) new ObList<com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode>(_getFilteredRepresentingObjectNode(_sessionId, getMetaclassId(), _hid, _lid, _mid));
	}
	private native com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode[] _getFilteredRepresentingObjectNode(int _sessionId, int _mid, long _hid, long _lid, int _fmid); 

	/**
	 * Unbind the Behavior Parameter from the Object Node which represent it in
	 * Activity Diagram. 
	 */
	@Override
	public void removeRepresentingObjectNode(com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode element) {
		if (element == null) {
			throw new NullPointerException("removeRepresentingObjectNode: The parameter 'element' cannot be null");
		}
		// The node is identified by the same triple of metaclass id and two ids that
		// addRepresentingObjectNode sends.
		_removeRepresentingObjectNode(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _removeRepresentingObjectNode(int _sessionId, int _mid, long _hid, long _lid, int _emid, long _ehid, long _elid); 

	/**
	 * Returns The static Parameter Behavior Parameter represents (overrides
	 * Parameteable::mapped). 
	 */
	@Override
	public com.garvato.modelio.api.model.uml.statik.IParameter getMapped() {
		return _getMapped(_sessionId, getMetaclassId(), _hid, _lid);
	}
	private native com.garvato.modelio.api.model.uml.statik.IParameter _getMapped(int _sessionId, int _mid, long _hid, long _lid); 

	/**
	 * Sets the static Parameter Behavior Parameter represents (overrides
	 * Parameteable::mapped). 
	 */
	@Override
	public void setMapped(com.garvato.modelio.api.model.uml.statik.IParameter mapped) {
		// Same null rule as setOwner: null is sent as metaclass id 0 and ids 0, 0 instead of
		// calling methods on the argument.
		if (mapped == null) {
			_setMapped(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0); 
		} else {
			_setMapped(_sessionId, getMetaclassId(), _hid, _lid, mapped.getMetaclassId(), mapped.getHid(), mapped.getLid());
		}
	}
	private native void _setMapped(int _sessionId, int _mid, long _hid, long _lid, int _emid, long _ehid, long _elid); 

}
