/*
 * Wraps one BPMN conditional event definition element and exposes its condition text. Reads and
 * writes go through private native methods keyed by session id, this class's metaclass id and the
 * element's two handles. The text is converted to and from bytes with CharsetUtils.modelCharset in
 * both directions.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnConditionalEventDefinition;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * BPMN Conditional Event Definition
 */
@UMLMetaclassName("BpmnConditionalEventDefinition")
public class ObBpmnConditionalEventDefinition extends ObBpmnEventDefinition implements IBpmnConditionalEventDefinition{
	private static final long serialVersionUID = 1L;

	@Override
	public String getMetaclassName() {
		return "BpmnConditionalEventDefinition";
	}
	
	/**
	 * Unique metaclass ID.
	 */
	static final int _MetaclassId = 201;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	/**
	 * For internal use only.
	 */
	ObBpmnConditionalEventDefinition(int sid, long hid, long lid) {
		super(sid, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor v) {
		return v.visitBpmnConditionalEventDefinition(this);
	}

	@Override
	public String getCondition() {
		byte[] data = _getCondition(_sessionId, getMetaclassId(), _hid, _lid);
		// Uses the same model charset as setCondition so text survives a write followed by a read.
		return new String(data, CharsetUtils.modelCharset);
	}

	private native byte[] _getCondition(int sid, int intid, long hid, long lid);

	@Override
	public void setCondition(String value) {
		// Null is refused with NullPointerException before encoding; an empty string is allowed.
		if (value == null) {
			throw new NullPointerException("setCondition: The parameter 'value' cannot be null"); //$NON-NLS-1$
		}
		byte[] data = value.getBytes(CharsetUtils.modelCharset);
		_setCondition(_sessionId, getMetaclassId(), _hid, _lid, data);
	}

	private native void _setCondition(int sid, int intid, long hid, long lid, byte[] value);
}
