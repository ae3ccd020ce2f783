/*
 * Wraps a BPMN association: a source reference, a target reference and a direction stored natively
 * as an integer. The direction enum is sent as its ordinal and read back by indexing values(), so
 * both sides depend on the same constant order. The source and target setters reject null. All
 * other calls use the same session id, metaclass id and hid/lid forwarding as the parent classes.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnBaseElement;
import com.garvato.modelio.api.model.bpmn.ObBpmnAssociationDirectionEnum;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnAssociation")
public class ObBpmnAssociation extends ObBpmnArtifact implements IBpmnAssociation{

	/** Serial version UID */
	private static final long serialVersionUID = 1L;
		/**
		 * Replaces the parent's 201. Because getMetaclassId is also overridden, every native call
		 * from an instance of exactly this class carries 200, inherited accessors included.
		 */
		static final int _MetaclassId=200;
	
	@Override
	public String getMetaclassName() {
		return "BpmnAssociation";
	}
	
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}
	
	ObBpmnAssociation(int _sessionId, long _hid, long _lid) {
		super(_sessionId, _hid, _lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnAssociation(this);
	}	
	
	// ///////////////////////////////////////////////
	// Relation accessors
	// ///////////////////////////////////////////////
	
	/**
	 * {@inheritDoc}
	 */
	public ObBpmnAssociationDirectionEnum getAssociationDirection(){
		// The native integer is used directly as an array index. For example, 0 gives the first
		// declared constant and 1 the second. A value outside the enum's range throws
		// ArrayIndexOutOfBoundsException. values() returns a new array on each call.
		return ObBpmnAssociationDirectionEnum.values()[_getAssociationDirection(_sessionId, getMetaclassId(), _hid, _lid)];
	}

	/**
	 * Native implementation of getAssociationDirection.
	 * @return native integer value of the enum.
	 */
	private native int _getAssociationDirection(int _sessionId, int _metaclassId, long _hid, long _lid);
	
	/**
	 * {@inheritDoc}
	 */
	public void setAssociationDirection(ObBpmnAssociationDirectionEnum value){
		// Checked explicitly so the caller gets a named message instead of the bare
		// NullPointerException that value.ordinal() would raise.
		if(value == null){
			throw new NullPointerException("setAssociationDirection: The parameter 'value' cannot be null");
		}
		// ordinal() is the inverse of the values()[] lookup in the getter. Reordering the enum
		// constants therefore changes which stored integers map to which direction.
		_setAssociationDirection(_sessionId, getMetaclassId(), _hid, _lid, value.ordinal());
	}

	/**
	 * Native implementation of setAssociationDirection with the integer native value.
	 * @param _value: the native integer value of the enum.
	 */
	private native void _setAssociationDirection(int _sessionId, int _metaclassId, long _hid, long _lid, int _value);
	
	/**
	 * {@inheritDoc}
	 */
	public IBpmnBaseElement getSourceRef(){
	      		return _getSourceRef(_sessionId, getMetaclassId(), _hid, _lid);
	      	}

	/**
	 * Native implementation of getSourceRef.
	 */
	private native IBpmnBaseElement _getSourceRef(int _sessionId, int _metaclassId, long _hid, long _lid);
	
	/**
	 * {@inheritDoc}
	 */
	public void setSourceRef(IBpmnBaseElement value){
		// Null is refused rather than sent as zeros, because this end allows exactly one element.
		if (value == null)
		{
			throw new NullPointerException("setSourceRef: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		} 
		else		{
			_setSourceRef(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}

	}
	
	/**
	 * Native implementation of setSourceRef.
	 */
	private native void _setSourceRef(int _sessionId, int _metaclassId, long _hid, long _lid, int _targetMetaclassId, long _targetHid, long _targetLid);
	
	/**
	 * {@inheritDoc}
	 */
	public IBpmnBaseElement getTargetRef(){
	      		return _getTargetRef(_sessionId, getMetaclassId(), _hid, _lid);
	      	}

	/**
	 * Native implementation of getTargetRef.
	 */
	private native IBpmnBaseElement _getTargetRef(int _sessionId, int _metaclassId, long _hid, long _lid);
	
	/**
	 * {@inheritDoc}
	 */
	public void setTargetRef(IBpmnBaseElement value){
		// Same [1..1] rule as setSourceRef, applied to the target end.
		if (value == null)
		{
			throw new NullPointerException("setTargetRef: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		} 
		else		{
			_setTargetRef(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}

	}
	
	/**
	 * Native implementation of setTargetRef.
	 */
	private native void _setTargetRef(int _sessionId, int _metaclassId, long _hid, long _lid, int _targetMetaclassId, long _targetHid, long _targetLid);
}
