/*
 * Wraps one BPMN complex gateway element whose properties live behind private native methods. Each
 * call identifies the element by session id, this class's metaclass id and its two handles. The
 * activation expression travels as bytes in CharsetUtils.modelCharset. The default flow is set by
 * passing the sequence flow's own metaclass id and handles, and a null flow is forwarded as zeros
 * rather than refused.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnComplexGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlow;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * BPMN Complex Gateway
 * 
 */
@UMLMetaclassName("BpmnComplexGateway")
public class ObBpmnComplexGateway extends ObBpmnGateway implements IBpmnComplexGateway{
	private static final long serialVersionUID = 1L;

	@Override
	public String getMetaclassName() {
		return "BpmnComplexGateway";
	}
	
	/**
	 * Unique metaclass ID.
	 */
	static final int _MetaclassId = 263;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	/**
	 * For internal use only.
	 */
	ObBpmnComplexGateway(int sid, long hid, long lid) {
		// Identity values are handed to the ObBpmnGateway superclass; the native calls here read
		// them back as _sessionId, _hid and _lid.
		super(sid, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor v) {
		return v.visitBpmnComplexGateway(this);
	}

	@Override
	public String getActivationExpression() {
		byte[] data = _getActivationExpression(_sessionId, getMetaclassId(), _hid, _lid);
		// Decoded with the model charset so it matches the encoding used by
		// setActivationExpression.
		return new String(data, CharsetUtils.modelCharset);
	}

	private native byte[] _getActivationExpression(int sid, int intid, long hid, long lid);

	@Override
	public void setActivationExpression(String value) {
		// Null is refused before encoding, so the native setter never receives a missing array; an
		// empty string still passes as zero bytes.
		if (value == null) {
			throw new NullPointerException("setActivationExpression: The parameter 'value' cannot be null"); //$NON-NLS-1$
		}
		byte[] data = value.getBytes(CharsetUtils.modelCharset);
		_setActivationExpression(_sessionId, getMetaclassId(), _hid, _lid, data);
	}

	private native void _setActivationExpression(int sid, int intid, long hid, long lid, byte[] value);

	@Override
	public IBpmnSequenceFlow getDefaultFlow() {
	    return _getDefaultFlow(_sessionId, getMetaclassId(), _hid, _lid);
	}
	
	@Override
	public void setDefaultFlow(IBpmnSequenceFlow element) {
	    // A null default flow is accepted and sent as metaclass id 0 with handles 0L, 0L.
	    if (element == null) {
	        _setDefaultFlow(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
	        return;
	    }
	    _setDefaultFlow(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	
	private native IBpmnSequenceFlow _getDefaultFlow(int sid, int intid, long hid, long lid);
	
	private native void _setDefaultFlow(int sid, int intid, long hid, long lid, int m, long h, long l);
	
	
}
