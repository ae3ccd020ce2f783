/*
 * Java-side handle for an abstraction dependency that adds one string property, mapping, to
 * ObDependency. The value crosses the native boundary as bytes: the getter decodes the returned
 * array with CharsetUtils.modelCharset, and the setter encodes with that same charset, so both
 * directions agree on the byte form.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IAbstraction;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Native reference implementation of IAbstraction.<br/>
 * 
 */
@UMLMetaclassName("Abstraction")
public class ObAbstraction extends ObDependency implements IAbstraction {
	static final int _MetaclassId = 112;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "Abstraction";
	}

	private static final long serialVersionUID = 805322379247485201L;

	ObAbstraction(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitAbstraction(this);
	}

	public String getMapping() {
		byte[] _buf = _getMapping(_sessionId, this.getMetaclassId(), _hid, _lid);
		return new String(_buf, CharsetUtils.modelCharset);
	}

	private native byte[] _getMapping(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * A null value throws NullPointerException before encoding. An empty string is allowed and is
	 * sent as a zero-length array.
	 */
	public void setMapping(String mapping) {
		if (mapping == null)
			throw new NullPointerException("setMapping: The parameter 'value' cannot be null");
		_setMapping(_sessionId, this.getMetaclassId(), _hid, _lid, mapping.getBytes(CharsetUtils.modelCharset));
	}

	private native void _setMapping(int sessionId, int metaclassId, long hid, long lid, byte[] mapping);

}
