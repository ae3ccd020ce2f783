/*
 * Wraps a BPMN boundary event on top of the catch-event wrapper. It adds a cancel-activity flag
 * and a single mandatory reference to an activity. Both accessor pairs forward the session id,
 * metaclass id and hid/lid to private native methods. The boolean passes through unchanged, and
 * the activity is sent as its metaclass id and hid/lid.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnBoundaryEvent;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnBoundaryEvent")
public class ObBpmnBoundaryEvent extends ObBpmnCatchEvent implements IBpmnBoundaryEvent{

	/** Serial version UID */
	private static final long serialVersionUID = 1L;
		/**
		 * Overrides the catch event's id, so inherited native calls from an instance of this class
		 * carry 226.
		 */
		static final int _MetaclassId=226;
	
	@Override
	public String getMetaclassName() {
		return "BpmnBoundaryEvent";
	}
	
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}
	
	ObBpmnBoundaryEvent(int _sessionId, long _hid, long _lid) {
		super(_sessionId, _hid, _lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnBoundaryEvent(this);
	}	
	
	// ///////////////////////////////////////////////
	// Relation accessors
	// ///////////////////////////////////////////////
	
	/**
	 * {@inheritDoc}
	 */
	public boolean isCancelActivity(){
		// Read from native code on every call. No value is kept in Java.
		return _isCancelActivity(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/**
	 * Native implementation of isCancelActivity.
	 */
	private native boolean _isCancelActivity(int _sessionId, int _metaclassId, long _hid, long _lid);
	
	/**
	 * {@inheritDoc}
	 */
	public void setCancelActivity(boolean value){
		_setCancelActivity(_sessionId, getMetaclassId(), _hid, _lid, value);
	}

	/**
	 * Native implementation of setCancelActivity.
	 */
	private native void _setCancelActivity(int _sessionId, int _metaclassId, long _hid, long _lid, boolean _value);
	
	/**
	 * {@inheritDoc}
	 */
	public IBpmnActivity getAttachedToRef(){
	      		// Returned exactly as the native method produces it, with no conversion.
	      		return _getAttachedToRef(_sessionId, getMetaclassId(), _hid, _lid);
	      	}

	/**
	 * Native implementation of getAttachedToRef.
	 */
	private native IBpmnActivity _getAttachedToRef(int _sessionId, int _metaclassId, long _hid, long _lid);
	
	/**
	 * {@inheritDoc}
	 */
	public void setAttachedToRef(IBpmnActivity value){
		// Null is refused because the attached activity is a [1..1] reference. This differs from
		// the null-accepting setters of ObBpmnArtifact.
		if (value == null)
		{
			throw new NullPointerException("setAttachedToRef: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		} 
		else		{
			_setAttachedToRef(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}

	}
	
	/**
	 * Native implementation of setAttachedToRef.
	 */
	private native void _setAttachedToRef(int _sessionId, int _metaclassId, long _hid, long _lid, int _targetMetaclassId, long _targetHid, long _targetLid);
}
