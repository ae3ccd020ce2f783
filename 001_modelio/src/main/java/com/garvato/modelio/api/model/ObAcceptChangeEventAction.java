/*
 * Java-side handle for an accept-change-event action that adds one string property,
 * changeExpresion, to ObActivityAction. The getter decodes the bytes returned by native code with
 * CharsetUtils.modelCharset, and the setter encodes with the same charset, so the two directions
 * match.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptChangeEventAction;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Native reference implementation of IAcceptChangeEventAction.<br/>
 * 
 */
@UMLMetaclassName("AcceptChangeEventAction")
public class ObAcceptChangeEventAction extends ObActivityAction implements IAcceptChangeEventAction {
	static final int _MetaclassId = 135;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "AcceptChangeEventAction";
	}

	private static final long serialVersionUID = 7027321304472452225L;

	ObAcceptChangeEventAction(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitAcceptChangeEventAction(this);
	}

	public String getchangeExpresion() {
		byte[] _buf = _getchangeExpresion(_sessionId, this.getMetaclassId(), _hid, _lid);
		return new String(_buf, CharsetUtils.modelCharset);
	}

	private native byte[] _getchangeExpresion(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * A null value throws NullPointerException before encoding, so the native setter always
	 * receives an array. An empty string is sent as a zero-length array.
	 */
	public void setchangeExpresion(String changeExpresion) {
		if (changeExpresion == null)
			throw new NullPointerException("setchangeExpresion: The parameter 'value' cannot be null");
		_setchangeExpresion(_sessionId, this.getMetaclassId(), _hid, _lid, changeExpresion.getBytes(CharsetUtils.modelCharset));
	}

	private native void _setchangeExpresion(int sessionId, int metaclassId, long hid, long lid, byte[] changeExpresion);

}
