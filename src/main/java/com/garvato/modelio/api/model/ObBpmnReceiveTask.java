/*
 * Exposes a receive-task model element as a Java object whose attribute values are held outside
 * the JVM. Every property accessor forwards the session id, the metaclass id from
 * getMetaclassId(), and the element's hid and lid to a private native method, and keeps no copy of
 * the value. Text attributes cross that boundary as bytes encoded and decoded with
 * CharsetUtils.modelCharset, and boolean attributes pass as they are. References to other elements
 * are sent as that element's metaclass id, hid and lid. accept hands this object to the visitor's
 * receive-task callback.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnMessage;
import com.garvato.modelio.api.model.bpmn.IBpmnOperation;
import com.garvato.modelio.api.model.bpmn.IBpmnReceiveTask;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnReceiveTask")
public class ObBpmnReceiveTask extends ObBpmnTask implements IBpmnReceiveTask {
	private static final long serialVersionUID = 1L;
	/**
	 * Numeric metaclass identifier returned by getMetaclassId, and so sent as the metaclass
	 * argument of every native call in this class; it is a separate literal from the name returned
	 * by getMetaclassName.
	 */
	static final int _MetaclassId = 142;

	/**
	 * Gets the metaclass name.
	 * 
	 * @return the metaclass name
	 */
	@Override
	public String getMetaclassName() {
		return "BpmnReceiveTask";
	}

	@Override
	public int getMetaclassId() {
		return ObBpmnReceiveTask._MetaclassId;
	}

	/**
	 * Package-private, so only code in this package can create instances; the session and the
	 * hid/lid pair go to the superclass unchanged.
	 */
	ObBpmnReceiveTask(int session, long hid, long lid) {
		super(session, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnReceiveTask(this);
	}

	public String getImplementation() {
		// The native side returns raw bytes, which are decoded with the same charset that
		// setImplementation encodes with.
		byte[] bResult = this._getImplementation(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
		return new String(bResult, CharsetUtils.modelCharset);
	}

	private native byte[] _getImplementation(int session, int metaclass, long hid, long lid);

	public void setImplementation(String value) {
		// Null is rejected here with a named message before any native call; value.getBytes below
		// could not handle it anyway.
		if (value == null) {
			throw new NullPointerException("setImplementation: The parameter 'value' cannot be null");
		}
		this._setImplementation(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getBytes(CharsetUtils.modelCharset));
	}

	private native void _setImplementation(int session, int metaclass, long hid, long lid, byte[] value);

	public boolean isInstanciate() {
		return this._isInstanciate(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

	private native boolean _isInstanciate(int session, int metaclass, long hid, long lid);

	public void setInstanciate(boolean value) {
		this._setInstanciate(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value);
	}

	private native void _setInstanciate(int session, int metaclass, long hid, long lid, boolean value);

	public IBpmnOperation getOperationRef() {
		return this._getOperationRef(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

	private native IBpmnOperation _getOperationRef(int session, int metaclass, long hid, long lid);

	public void setOperationRef(IBpmnOperation value) {
		// A null reference is not rejected: it is sent as metaclass 0, hid 0 and lid 0 in place of
		// a target's identifiers.
		if (value == null) {
			this._setOperationRef(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0, 0);
		} else {
			// The target reaches native code only as its own metaclass id, hid and lid, read from
			// the argument, never as the Java object itself.
			this._setOperationRef(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}
		return;
	}

	private native void _setOperationRef(int session, int metaclass, long hid, long lid, int elementMc, long elementHid, long elementLid);

	public IBpmnMessage getMessageRef() {
		return this._getMessageRef(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

	private native IBpmnMessage _getMessageRef(int session, int metaclass, long hid, long lid);

	public void setMessageRef(IBpmnMessage value) {
		if (value == null) {
			this._setMessageRef(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0, 0);
		} else {
			this._setMessageRef(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}
		return;
	}

	private native void _setMessageRef(int session, int metaclass, long hid, long lid, int elementMc, long elementHid, long elementLid);

	public IOperation getCalledOperation() {
		return this._getCalledOperation(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

	private native IOperation _getCalledOperation(int session, int metaclass, long hid, long lid);

	public void setCalledOperation(IOperation value) {
		if (value == null) {
			this._setCalledOperation(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0, 0);
		} else {
			this._setCalledOperation(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}
		return;
	}

	private native void _setCalledOperation(int session, int metaclass, long hid, long lid, int elementMc, long elementHid, long elementLid);

}
