/*
 * Java proxy for a ValuePin model element, identified by its session id and hid/lid pair. It reads
 * and writes the element's value through native calls, converting between String and bytes with
 * CharsetUtils.modelCharset.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IValuePin;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("ValuePin")
public class ObValuePin 
	extends ObInputPin 
	implements IValuePin
{
	private static final long serialVersionUID = 1L;

	/**
	 * This metaclass id is sent to native code by getValue and setValue and is reported by
	 * getMetaclassId.
	 */
	static final int _MetaclassId = 221;
	
    public String getMetaclassName() {
        return "ValuePin";
    }

    public int getMetaclassId() {
        return _MetaclassId;
    }
	
	/**
	 * Package-private, so only code in this package can create instances.
	 */
	ObValuePin(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }
	
	public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitValuePin(this);
    }
	
	public String getValue() {
	    byte[] r = _getValue(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
        // Decoding uses the same charset that setValue encodes with, so a string written and read
        // back comes out unchanged.
        return new String(r, CharsetUtils.modelCharset); 
	}
    private native byte[] _getValue(int sessionId, int metaclassId, long hid,
            long lid);

    public void setValue(String value) {
        // null is rejected with NullPointerException before anything reaches native code.
        if(value == null)
            throw new NullPointerException("setValue: The parameter 'value' cannot be null");
        
        _setValue(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getBytes(CharsetUtils.modelCharset));
    }
    private native void _setValue(int sessionId, int metaclassId, long hid,
            long lid, byte[] value);

}
