/*
 * Gives Java access to a BPMN escalation event definition through native calls keyed by the
 * session id, getMetaclassId() and the identifiers _hid and _lid. Its one attribute, the
 * escalation code, is passed to and from native code as bytes. The bytes are encoded and decoded
 * with CharsetUtils.modelCharset.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnEscalationEventDefinition;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * --- IBpmnEscalationEventDefinition implementation ---
 */
@UMLMetaclassName("BpmnEscalationEventDefinition")
public class ObBpmnEscalationEventDefinition extends ObBpmnEventDefinition implements IBpmnEscalationEventDefinition {
    /**
     * --- Serialization ---
     */
    private static final long serialVersionUID = 1L;

    /**
     * --- Constants ---
     */
    static final int _MetaclassId = 239;

    @Override
    public String getMetaclassName() {
        return "BpmnEscalationEventDefinition";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    ObBpmnEscalationEventDefinition(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accepts a metamodel visitor.
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitBpmnEscalationEventDefinition(this);
    }

    /**
     * Getter of the 'EscalationCode' attribute.
     */
    public String getEscalationCode() {
        // The raw bytes come back from native code on every call. A null buffer would make the
        // String constructor below throw a NullPointerException.
        byte[] buffer = _getEscalationCode(_sessionId, getMetaclassId(), this._hid, this._lid);
        // Decoding uses modelCharset, the same charset setEscalationCode uses to encode, so text
        // written through the setter reads back as written.
        return new String(buffer, CharsetUtils.modelCharset);
    }

    private native byte[] _getEscalationCode(int sessionId, int hid, long id0, long id1);

    /**
     * Setter of the 'EscalationCode' attribute.
     */
    public void setEscalationCode(String value) {
        // The explicit check gives a clear message instead of a failure from calling getBytes on
        // null.
        if (value == null) {
            throw new NullPointerException("setEscalationCode: The parameter 'value' cannot be null");
        }
        final int cid = getMetaclassId();
        // The string is turned into bytes with modelCharset just before the native call; an empty
        // string becomes an empty array.
        _setEscalationCode(_sessionId, cid, this._hid, this._lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setEscalationCode(int sessionId, int hid, long id0, long id1, byte[] value);

}
