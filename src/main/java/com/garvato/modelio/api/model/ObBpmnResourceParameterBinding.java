/*
 * Exposes a resource parameter binding element made of an expression string and two mandatory
 * single references, one to a resource parameter and one to a resource role. Each accessor
 * forwards the session id, getMetaclassId(), hid and lid to a private native method. The
 * expression travels as bytes in CharsetUtils.modelCharset, and each reference travels as the
 * target's metaclass id, hid and lid.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnResourceParameter;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceParameterBinding;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceRole;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnResourceParameterBinding")
public class ObBpmnResourceParameterBinding extends ObBpmnBaseElement implements IBpmnResourceParameterBinding {
	private static final long serialVersionUID = 1L;
	/**
	 * Metaclass identifier returned by getMetaclassId; it is a literal separate from the name
	 * string returned by getMetaclassName.
	 */
	static final int _MetaclassId = 241;

	/**
	 * Gets the metaclass name.
	 * 
	 * @return the metaclass name
	 */
	@Override
	public String getMetaclassName() {
		return "BpmnResourceParameterBinding";
	}

	@Override
	public int getMetaclassId() {
		return ObBpmnResourceParameterBinding._MetaclassId;
	}

	ObBpmnResourceParameterBinding(int session, long hid, long lid) {
		super(session, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnResourceParameterBinding(this);
	}

	public String getExpression() {
		// Decoded with the same model charset that setExpression uses for encoding.
		byte[] bResult = this._getExpression(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
		return new String(bResult, CharsetUtils.modelCharset);
	}

	private native byte[] _getExpression(int session, int metaclass, long hid, long lid);

	public void setExpression(String value) {
		// Null is rejected before encoding, since getBytes needs a non-null string.
		if (value == null) {
			throw new NullPointerException("setExpression: The parameter 'value' cannot be null");
		}
		this._setExpression(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getBytes(CharsetUtils.modelCharset));
	}

	private native void _setExpression(int session, int metaclass, long hid, long lid, byte[] value);

	public IBpmnResourceParameter getParameterRef() {
		return this._getParameterRef(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

	private native IBpmnResourceParameter _getParameterRef(int session, int metaclass, long hid, long lid);

	public void setParameterRef(IBpmnResourceParameter value) {
		if (value == null) {
			// Both references of this element are mandatory, so their setters reject null rather
			// than sending the zero identifiers that optional references use in the other element
			// classes.
			throw new NullPointerException("setParameterRef: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		}
		this._setParameterRef(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
	}

	private native void _setParameterRef(int session, int metaclass, long hid, long lid, int elementMc, long elementHid, long elementLid);

	public IBpmnResourceRole getResourceRole() {
		return this._getResourceRole(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

	private native IBpmnResourceRole _getResourceRole(int session, int metaclass, long hid, long lid);

	public void setResourceRole(IBpmnResourceRole value) {
		if (value == null) {
			throw new NullPointerException("setResourceRole: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		}
		this._setResourceRole(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
	}

	private native void _setResourceRole(int session, int metaclass, long hid, long lid, int elementMc, long elementHid, long elementLid);

}
