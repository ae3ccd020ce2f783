/*
 * Adds a minimum and a maximum duration, each stored as text behind native methods, to a
 * constraint. Getters decode the returned bytes with the model charset and setters encode with the
 * same charset, so both directions agree. Every call is keyed by the session id, metaclass id, hid
 * and lid held by the superclass.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.interaction.IDurationConstraint;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("DurationConstraint")
public class ObDurationConstraint extends ObConstraint implements IDurationConstraint {

	//----
	// Metaclass identification number (see api.model.ObMetaclassCache)
	final static int _MetaclassId = 0x98;
	
	// Serialization identification number
	private static final long serialVersionUID = 1136686074759290277L;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "DurationConstraint";
	}

	//----
	// Internal unique constructor
	ObDurationConstraint(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	/** {@inheritDoc} */
	@Override
	public Object accept(IMetamodelVisitor v){
		// Hands this object to the visitor's duration-constraint method and returns that method's
		// result.
		return v.visitDurationConstraint(this);
	}
	
	/**
	 * As defined in IDurationConstraint
	 */
	public String getDurationMin() {
		byte[] c_ = _getDurationMin(_sessionId, getMetaclassId(), _hid, _lid);
		// An empty byte array decodes to an empty string.
		return new String(c_, CharsetUtils.modelCharset);
	}
	
	private native byte[] _getDurationMin(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * As defined in IDurationConstraint
	 */
	public void setDurationMin(String value_) {
		// Null is rejected before encoding; an empty string is the only way to store no text.
		if(value_==null){
			throw new NullPointerException("setDurationMin: The parameter 'value' cannot be null");
		}
		
		_setDurationMin(_sessionId, getMetaclassId(), _hid, _lid, value_.getBytes(CharsetUtils.modelCharset));
	}

	private native void _setDurationMin(int sessionId, int metaclassId, long hid, long lid, byte[] value_);

	/**
	 * As defined in IDurationConstraint
	 */
	public String getDurationMax() {
		byte[] c_ = _getDurationMax(_sessionId, getMetaclassId(), _hid, _lid);
		return new String(c_, CharsetUtils.modelCharset);
	}
	
	private native byte[] _getDurationMax(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * As defined in IDurationConstraint
	 */
	public void setDurationMax(String value_) {
		// Each bound is set by its own call, and nothing here compares it with the other bound.
		if(value_==null){
			throw new NullPointerException("setDurationMax: The parameter 'value' cannot be null");
		}
		
		_setDurationMax(_sessionId, getMetaclassId(), _hid, _lid, value_.getBytes(CharsetUtils.modelCharset));
	}

	private native void _setDurationMax(int sessionId, int metaclassId, long hid, long lid, byte[] value_);

}
