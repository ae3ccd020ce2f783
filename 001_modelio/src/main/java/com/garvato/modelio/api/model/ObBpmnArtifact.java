/*
 * Wraps a BPMN artifact whose data lives in native code. The Java object keeps only a session id
 * and a hid/lid pair. Each accessor forwards those, plus the runtime metaclass id, to a private
 * native method. Getters return the collaboration, sub-process or process reference as the native
 * method returns it. Each setter turns its argument into a target metaclass id and hid/lid before
 * the native call. Null is accepted and sent as zeros.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnArtifact;
import com.garvato.modelio.api.model.bpmn.IBpmnCollaboration;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnSubProcess;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Abstract, so instances are always of a subclass such as ObBpmnAssociation, which supplies its
 * own metaclass id.
 */
@UMLMetaclassName("BpmnArtifact")
public abstract class ObBpmnArtifact extends ObBpmnBaseElement implements IBpmnArtifact{

	/** Serial version UID */
	private static final long serialVersionUID = 1L;
		/**
		 * Id for this level. It is returned by getMetaclassId only in classes that do not override
		 * it.
		 */
		static final int _MetaclassId=201;
	
	@Override
	public String getMetaclassName() {
		return "BpmnArtifact";
	}
	
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}
	
	/**
	 * Package-private, so wrappers are created only inside this package. The identity values go up
	 * unchanged to ObBpmnBaseElement.
	 */
	ObBpmnArtifact(int _sessionId, long _hid, long _lid) {
		super(_sessionId, _hid, _lid);
	}

	/**
	 * Double dispatch: runs the visitor's BpmnArtifact overload and returns its result unchanged.
	 */
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnArtifact(this);
	}	
	
	// ///////////////////////////////////////////////
	// Relation accessors
	// ///////////////////////////////////////////////
	
	/**
	 * {@inheritDoc}
	 */
	public IBpmnCollaboration getCollaboration(){
	      		// getMetaclassId is virtual, so for an ObBpmnAssociation instance this native call
	      		// receives 200, not 201.
	      		return _getCollaboration(_sessionId, getMetaclassId(), _hid, _lid);
	      	}

	/**
	 * Native implementation of getCollaboration.
	 */
	private native IBpmnCollaboration _getCollaboration(int _sessionId, int _metaclassId, long _hid, long _lid);
	
	/**
	 * {@inheritDoc}
	 */
	public void setCollaboration(IBpmnCollaboration value){
		// Unlike the [1..1] setters of ObBpmnAssociation, null is not rejected here. It is passed
		// on as target metaclass id 0 and hid/lid 0.
		if (value == null)
		{
			_setCollaboration(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		}
		else
		{
			// The target reaches native code only as its metaclass id and hid/lid, not as a Java
			// object.
			_setCollaboration(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}

	}
	
	/**
	 * Native implementation of setCollaboration.
	 */
	private native void _setCollaboration(int _sessionId, int _metaclassId, long _hid, long _lid, int _targetMetaclassId, long _targetHid, long _targetLid);
	
	/**
	 * {@inheritDoc}
	 */
	public IBpmnSubProcess getSubProcess(){
	      		return _getSubProcess(_sessionId, getMetaclassId(), _hid, _lid);
	      	}

	/**
	 * Native implementation of getSubProcess.
	 */
	private native IBpmnSubProcess _getSubProcess(int _sessionId, int _metaclassId, long _hid, long _lid);
	
	/**
	 * {@inheritDoc}
	 */
	public void setSubProcess(IBpmnSubProcess value){
		if (value == null)
		{
			// Same null encoding as setCollaboration.
			_setSubProcess(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		}
		else
		{
			_setSubProcess(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}

	}
	
	/**
	 * Native implementation of setSubProcess.
	 */
	private native void _setSubProcess(int _sessionId, int _metaclassId, long _hid, long _lid, int _targetMetaclassId, long _targetHid, long _targetLid);
	
	/**
	 * {@inheritDoc}
	 */
	public IBpmnProcess getProcess(){
	      		return _getProcess(_sessionId, getMetaclassId(), _hid, _lid);
	      	}

	/**
	 * Native implementation of getProcess.
	 */
	private native IBpmnProcess _getProcess(int _sessionId, int _metaclassId, long _hid, long _lid);
	
	/**
	 * {@inheritDoc}
	 */
	public void setProcess(IBpmnProcess value){
		if (value == null)
		{
			_setProcess(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		}
		else
		{
			// A non-null process is sent as its own metaclass id and identifiers.
			_setProcess(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}

	}
	
	/**
	 * Native implementation of setProcess.
	 */
	private native void _setProcess(int _sessionId, int _metaclassId, long _hid, long _lid, int _targetMetaclassId, long _targetHid, long _targetLid);
}
