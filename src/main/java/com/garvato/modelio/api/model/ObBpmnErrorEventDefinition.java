/*
 * Gives Java access to a BPMN error event definition through native calls keyed by the session id,
 * getMetaclassId() and the identifiers _hid and _lid. Its one attribute, the error code, crosses
 * the native boundary as a byte array. The bytes are encoded and decoded with
 * CharsetUtils.modelCharset.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnErrorEventDefinition;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * --- IBpmnErrorEventDefinition implementation ---
 */
@UMLMetaclassName("BpmnErrorEventDefinition")
public class ObBpmnErrorEventDefinition extends ObBpmnEventDefinition implements IBpmnErrorEventDefinition {
    /**
     * --- Serialization ---
     */
    private static final long serialVersionUID = 1L;

    /**
     * --- Constants ---
     */
    static final int _MetaclassId = 264;

    @Override
    public String getMetaclassName() {
        return "BpmnErrorEventDefinition";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    ObBpmnErrorEventDefinition(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accepts a metamodel visitor.
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitBpmnErrorEventDefinition(this);
    }

    /**
     * Getter of the 'ErrorCode' attribute.
     */
    public String getErrorCode() {
        // The native side returns raw bytes, not a String. A null buffer would make the String
        // constructor throw a NullPointerException.
        byte[] buffer = _getErrorCode(_sessionId, getMetaclassId(), this._hid, this._lid);
        // Decoding uses the same charset that setErrorCode uses for encoding, so the stored text
        // round-trips unchanged.
        return new String(buffer, CharsetUtils.modelCharset);
    }

    private native byte[] _getErrorCode(int sessionId, int hid, long id0, long id1);

    /**
     * Setter of the 'ErrorCode' attribute.
     */
    public void setErrorCode(String value) {
        // Null is rejected up front because value.getBytes would otherwise fail inside the native
        // call's argument list.
        if (value == null) {
            throw new NullPointerException("setErrorCode: The parameter 'value' cannot be null");
        }
        final int cid = getMetaclassId();
        // The metaclass id is read before encoding; the text is encoded with modelCharset, the
        // charset getErrorCode uses to decode it.
        _setErrorCode(_sessionId, cid, this._hid, this._lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setErrorCode(int sessionId, int hid, long id0, long id1, byte[] value);

}
