/*
 * Exposes a StateInvariant model element whose body text and end line number are held in native
 * code. Text crosses the native boundary as bytes, and both reading and writing use
 * CharsetUtils.modelCharset, so the two directions use one encoding; the line number passes as a
 * plain int.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IStateInvariant;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Impl√©mentation pour le MetaclassId StateInvariant.
 *
 */
@UMLMetaclassName("StateInvariant")
public class ObStateInvariant extends ObOccurrenceSpecification implements IStateInvariant {
    
    /**
     * Partie privee
     */
    static final int _MetaclassId = 184;
	private static final long serialVersionUID = 3045134396473431798L;

    public int getMetaclassId(){
        return _MetaclassId;
    }
    
    public String getMetaclassName() {
        return "StateInvariant";
    }    
	
	ObStateInvariant(final int sessionId, final long hid, final long lid) {
		super(sessionId, hid, lid);
	}
	
    public Object accept(IMetamodelVisitor v) {
        return v.visitStateInvariant(this);
    }
	
	@Override
	public String getBody() {
		// The native side returns raw bytes, which are decoded here with the model charset.
		byte[] data = _getBody(_sessionId, getMetaclassId(), _hid, _lid);
		return new String(data, CharsetUtils.modelCharset);	
	}

	private native byte[] _getBody(int sessionId, int metaclassId, long hid, long lid);

	@Override
	public void setBody(String body) {
		// Null is rejected before encoding, since there would be no string to convert to bytes.
		if (body == null) {
			throw new NullPointerException("setBody: The parameter 'value' cannot be null");
        }		
		// Encodes with the same charset that getBody decodes with, so text written here reads back
		// unchanged.
		_setBody(_sessionId, getMetaclassId(), _hid, _lid, body.getBytes(CharsetUtils.modelCharset));
	}

	private native void _setBody(int sessionId,int metaclassId, long hid, long lid, byte[] data);

	@Override
	public int getEndLineNumber() {
		return _getEndLineNumber(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native int _getEndLineNumber(int sessionId,int metaclassId, long hid, long lid);

	@Override
	public void setEndLineNumber(int endLineNumber) {
		// Any int, including a negative one, is forwarded without a range check.
		_setEndLineNumber(_sessionId, getMetaclassId(), _hid, _lid, endLineNumber);
	}

	private native void _setEndLineNumber(int sessionId,int metaclassId, long hid, long lid, int endLineNumber);

}
