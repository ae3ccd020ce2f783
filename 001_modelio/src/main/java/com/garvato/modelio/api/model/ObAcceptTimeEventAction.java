/*
 * Java-side handle for an accept-time-event action that adds one string property, timeExpresion,
 * to ObActivityAction. The text crosses the native boundary as bytes, decoded in the getter and
 * encoded in the setter with CharsetUtils.modelCharset.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptTimeEventAction;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Native reference implementation of IAcceptTimeEventAction.<br/>
 * 
 */
@UMLMetaclassName("AcceptTimeEventAction")
public class ObAcceptTimeEventAction extends ObActivityAction implements IAcceptTimeEventAction {
	static final int _MetaclassId = 137;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "AcceptTimeEventAction";
	}

	private static final long serialVersionUID = 2224329667572839511L;

	ObAcceptTimeEventAction(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitAcceptTimeEventAction(this);
	}

	/**
	 * This compiles without a throws clause, so modelCharset is a Charset. With that String
	 * constructor, malformed bytes are replaced by the charset's replacement text instead of
	 * raising an exception.
	 */
	public String gettimeExpresion() {
		byte[] _buf = _gettimeExpresion(_sessionId, this.getMetaclassId(), _hid, _lid);
		return new String(_buf, CharsetUtils.modelCharset);
	}

	private native byte[] _gettimeExpresion(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * A null value throws NullPointerException. getBytes(Charset) likewise replaces characters the
	 * charset cannot encode instead of failing.
	 */
	public void settimeExpresion(String timeExpresion) {
		if (timeExpresion == null)
			throw new NullPointerException("settimeExpresion: The parameter 'value' cannot be null");
		_settimeExpresion(_sessionId, this.getMetaclassId(), _hid, _lid, timeExpresion.getBytes(CharsetUtils.modelCharset));
	}

	private native void _settimeExpresion(int sessionId, int metaclassId, long hid, long lid, byte[] timeExpresion);

}
