package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnScriptTask;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Both text properties cross the native boundary as bytes in CharsetUtils.modelCharset.
 */
@UMLMetaclassName("BpmnScriptTask")
public class ObBpmnScriptTask extends ObBpmnTask implements IBpmnScriptTask {

    /**
     * Overrides the id inherited through ObBpmnTask. Inherited native calls also go through
     * getMetaclassId(), so they send this value too.
     */
    static final int _MetaclassId = 193;

    private static final long serialVersionUID = 1L;

    @Override
    public String getMetaclassName() {
        return "BpmnScriptTask";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    ObBpmnScriptTask(final int jniSessionId,final long jniHid,final long jniLid) {
        super(jniSessionId,jniHid,jniLid);
    }

    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitBpmnScriptTask(this);
    }

    /**
     * Returns the value of the ScriptLanguage property.
     *
     * @return a non-null string.
     */
    public String getScriptLanguage() {
        // Must decode with the same charset the setters encode with, or non-ASCII text will not
        // round-trip. A null array from the native call would make the String constructor throw.
        final byte[] raw = _getScriptLanguage(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(raw, CharsetUtils.modelCharset);
    }
    private native byte[] _getScriptLanguage(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Sets the value of the ScriptLanguage property.
     *
     * @param value a non-null string.
     * @throws NullPointerException if the value is null.
     */
    public void setScriptLanguage(final String value) {
        // Rejected before value.getBytes so the message names the method.
        if (value == null)
             throw new NullPointerException("setScriptLanguage: The parameter 'value' cannot be null");
         _setScriptLanguage(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }
    private native void _setScriptLanguage(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final byte[] jniValue);

    /**
     * Returns the value of the Script property.
     *
     * @return a non-null string.
     */
    public String getScript() {
        // Same charset rule as getScriptLanguage: decoding must match the encoding in setScript.
        final byte[] raw = _getScript(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(raw, CharsetUtils.modelCharset);
    }
    private native byte[] _getScript(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Sets the value of the Script property.
     *
     * @param value a non-null string.
     * @throws NullPointerException if the value is null.
     */
    public void setScript(final String value) {
        if (value == null)
             throw new NullPointerException("setScript: The parameter 'value' cannot be null");
         _setScript(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }
    private native void _setScript(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final byte[] jniValue);

}
