/*
 * Java proxy for BPMN standard loop characteristics that adds three native-backed attributes to
 * ObBpmnLoopCharacteristics: the TestBefore flag and the LoopCondition and LoopMaximum strings.
 * Each getter and setter forwards the session id, metaclass id 221 and _hid/_lid to its own
 * private native method. Strings are encoded to bytes and decoded from bytes with
 * CharsetUtils.modelCharset in both directions.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnStandardLoopCharacteristics;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Implementation of BpmnStandardLoopCharacteristics
 */
@UMLMetaclassName("BpmnStandardLoopCharacteristics")
public class ObBpmnStandardLoopCharacteristics extends ObBpmnLoopCharacteristics implements IBpmnStandardLoopCharacteristics {

    private static final long serialVersionUID = 1L;
    /**
     * Metaclass number 221, passed as the origin metaclass by every native call here.
     */
    static final int _MetaclassId = 221;

    @Override
    public String getMetaclassName() {
        return "BpmnStandardLoopCharacteristics";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * An internal constructor. Should not be used.
     * @param sessionId internal
     * @param hid internal
     * @param lid internal
     */
    ObBpmnStandardLoopCharacteristics(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /** {@inheritDoc} */
    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitBpmnStandardLoopCharacteristics(this);
    }

    // StandardLoopCharacteristics

    @Override
    public boolean isTestBefore() {
        // The flag is read from the native side on every call; no field in this object caches it.
        return _isTestBefore(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isTestBefore(int session, int metamodelId, long origHid, long origLid);

    @Override
    public void setTestBefore(boolean value) {
        // The primitive boolean goes across directly, so no null check is needed.
        _setTestBefore(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setTestBefore(int session, int metamodelId, long origHid, long origLid, boolean value );

    @Override
    public String getLoopCondition() {
        byte[] ret = _getLoopCondition(_sessionId, getMetaclassId(), _hid, _lid);
        // Decoded with the same charset that setLoopCondition encodes with.
        return new String(ret, CharsetUtils.modelCharset);
    }

    private native byte[] _getLoopCondition(int session, int metamodelId, long origHid, long origLid);

    @Override
    public void setLoopCondition(String value) {
        // Null is rejected, but an empty string passes and is sent as a zero-length array.
        if (value == null)
            throw new NullPointerException("setLoopCondition: The parameter 'value' cannot be null");
        _setLoopCondition(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setLoopCondition(int session, int metamodelId, long origHid, long origLid, byte[] value );

    @Override
    public String getLoopMaximum() {
        byte[] ret = _getLoopMaximum(_sessionId, getMetaclassId(), _hid, _lid);
        // LoopMaximum is held as text, not as a number. The decoded string is returned with no
        // parsing or range check here.
        return new String(ret, CharsetUtils.modelCharset);
    }

    private native byte[] _getLoopMaximum(int session, int metamodelId, long origHid, long origLid);

    @Override
    public void setLoopMaximum(String value) {
        // Same null rule as setLoopCondition. The text is not checked for being numeric before it
        // is sent.
        if (value == null)
            throw new NullPointerException("setLoopMaximum: The parameter 'value' cannot be null");
        _setLoopMaximum(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setLoopMaximum(int session, int metamodelId, long origHid, long origLid, byte[] value );

}
