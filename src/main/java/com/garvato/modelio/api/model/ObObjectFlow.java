/*
 * Wraps an activity-model object flow held by the native layer. Its properties are read and
 * written through private native methods keyed by session id, metaclass id and hid/lid pair. Two
 * behaviour strings cross the boundary as bytes in CharsetUtils.modelCharset, two flags pass
 * straight through, and the effect kind travels as an enum ordinal. Nothing is cached in Java, so
 * each call reflects the native state at that moment.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IObjectFlow;
import com.garvato.modelio.api.model.uml.behavior.activity.ObObjectFlowEffectKindEnum;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(value = "ObjectFlow")
public class ObObjectFlow
extends ObActivityEdge
implements IObjectFlow {
    /**
     * Returned by getMetaclassId and sent with every native call below as the metaclass argument.
     */
    static final int _MetaclassId = 234;
    private static final long serialVersionUID = 4771627709069049325L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "ObjectFlow";
    }

    /**
     * Package-private. It only stores the handle through the superclass chain.
     */
    ObObjectFlow(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitObjectFlow(this);
    }

    @Override
    public String getTransformationBehavior() {
        // Bytes from the native side are decoded with the same charset that
        // setTransformationBehavior encodes with.
        byte[] ba = this._getTransformationBehavior(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
        return new String(ba, CharsetUtils.modelCharset);
    }

    private native byte[] _getTransformationBehavior(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setTransformationBehavior(String value) {
        // Null is rejected before encoding, so no native call happens and the stored text stays as
        // it was.
        if (value == null) {
            throw new NullPointerException("setTransformationBehavior: The parameter 'value' cannot be null");
        }
        this._setTransformationBehavior(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setTransformationBehavior(int sessionId, int metaclassId, long hid, long lid, byte[] value);

    @Override
    public String getSelectionBehavior() {
        // Same byte-to-text decoding as getTransformationBehavior, using the model charset.
        byte[] ba = this._getSelectionBehavior(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
        return new String(ba, CharsetUtils.modelCharset);
    }

    private native byte[] _getSelectionBehavior(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setSelectionBehavior(String value) {
        // Null is refused here too, so callers must pass an empty string rather than null to store
        // no text.
        if (value == null) {
            throw new NullPointerException("setSelectionBehavior: The parameter 'value' cannot be null");
        }
        this._setSelectionBehavior(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setSelectionBehavior(int sessionId, int metaclassId, long hid, long lid, byte[] value);

    @Override
    public boolean isMultiCast() {
        return this._isIsMultiCast(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native boolean _isIsMultiCast(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setMultiCast(boolean value) {
        this._setIsMultiCast(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value);
    }

    private native void _setIsMultiCast(int sessionId, int metaclassId, long hid, long lid, boolean value);

    @Override
    public boolean isMultiReceive() {
        return this._isIsMultiReceive(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native boolean _isIsMultiReceive(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setMultiReceive(boolean value) {
        this._setIsMultiReceive(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value);
    }

    private native void _setIsMultiReceive(int sessionId, int metaclassId, long hid, long lid, boolean value);

    @Override
    public ObObjectFlowEffectKindEnum getEffect() {
        // The native int is used as an index into values(), so the declaration order of
        // ObObjectFlowEffectKindEnum must match the native numbering. For example, a stored 1
        // yields the second constant, and a value outside 0 to values().length - 1 raises
        // ArrayIndexOutOfBoundsException.
        return ObObjectFlowEffectKindEnum.values()[this._getEffect(this._sessionId, this.getMetaclassId(), this._hid, this._lid)];
    }

    private native int _getEffect(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setEffect(ObObjectFlowEffectKindEnum value) {
        if (value == null) {
            throw new NullPointerException("setEffect: The parameter 'value' cannot be null");
        }
        // Sends the ordinal, which is the inverse of the values() lookup in getEffect, so a
        // constant written here reads back as the same constant.
        this._setEffect(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.ordinal());
    }

    private native void _setEffect(int sessionId, int metaclassId, long hid, long lid, int value);
}
