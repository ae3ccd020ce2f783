/*
 * Exposes a note attached to a model element as a Java object whose state lives in native code:
 * each instance holds only a session id and an hid/lid pair, and every getter and setter forwards
 * these, plus the metaclass id, to a private native method. Text attributes cross that boundary as
 * byte arrays, decoded and encoded with CharsetUtils.modelCharset. Links to other elements are
 * passed as the target's metaclass id, hid and lid. The text setters and the required LocalModel
 * link reject null with a NullPointerException before any native call, while the optional subject
 * link accepts null.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.ILocalNote;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("LocalNote")
public class ObLocalNote extends ObElement implements ILocalNote {
    /**
     * Metaclass id returned by getMetaclassId and therefore passed as the second argument of each
     * native call in this class.
     */
    static final int _MetaclassId = 24;
    private static final long serialVersionUID = -1794832425005375304L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "LocalNote";
    }

    /**
     * Package-private constructor; the session id and hid/lid pair go to ObElement, which supplies
     * the _sessionId, _hid and _lid fields read by every accessor below.
     */
    ObLocalNote(int _SessionId, final long _Hid, final long _Lid) {
        super(_SessionId, _Hid, _Lid);
    }

    @Override
    public Object accept(IMetamodelVisitor v) {
        // Double dispatch: the visitor's LocalNote-specific method runs and its return value is
        // passed back unchanged.
        return v.visitLocalNote(this);
    }

    /**
     * Get the raw content of the note.
     *
     * @return the content of the note as a byte array.
     */
    @Override
    public byte[] getByteContent() {
        // Reads the same native content attribute as getContent but returns the bytes undecoded,
        // so content stored with setContent("abc") comes back as the modelCharset encoding of
        // those three characters.
        return _getContent(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Set the raw content of the note.
     *
     * @param value the new content of the note as a byte array.
     */
    @Override
    public void setByteContent(byte[] value) {
        if (value == null)
            throw new NullPointerException("setContent: The parameter 'value' cannot be null");
        // The bytes are stored as given with no charset step, so a later getContent decodes them
        // with modelCharset whatever encoding the caller actually used.
        _setContent(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    /*
     * -------------------------------------------------------------
     * Attribute: Name. 
     * aka. Title of the note
     * -------------------------------------------------------------
     */

    @Override
    public String getName() {
        // The name arrives as raw bytes and is decoded with the model charset, the counterpart of
        // the encoding done in setName.
        byte[] b = _getName(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(b, CharsetUtils.modelCharset);
    }

    private native byte[] _getName(int _SessionId, int _MetaclassId, long _Hid, long _Lid);

    @Override
    public void setName(String value) {
        // Null is rejected here in Java rather than passed down; any non-null string is encoded
        // with modelCharset before the native write.
        if (value == null)
            throw new NullPointerException("setName: The parameter 'value' cannot be null");
        else
            _setName(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setName(int _SessionId, int _MetaclassId, long _Hid, long _Lid, byte[] value);

    /*
     * -------------------------------------------------------------
     * Attribute: Content. 
     * aka. Content of the note
     * -------------------------------------------------------------
     */
    @Override
    public String getContent() {
        // Shares its native reader with getByteContent; only this variant turns the bytes into a
        // String.
        byte[] b = _getContent(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(b, CharsetUtils.modelCharset);
    }

    private native byte[] _getContent(int _SessionId, int _MetaclassId, long _Hid, long _Lid);

    @Override
    public void setContent(String value) {
        // Same null rule as setName; the string is encoded with modelCharset, so getByteContent
        // afterwards returns exactly those encoded bytes.
        if (value == null)
            throw new NullPointerException("setContent: The parameter 'value' cannot be null");
        else
            _setContent(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setContent(int _SessionId, int _MetaclassId, long _Hid, long _Lid, byte[] value);

    /*
     * -------------------------------------------------------------
     * Attribute: IsVisible. 
     * Whether the note is shown
     * -------------------------------------------------------------
     */
    @Override
    public boolean isVisible() {
        // The flag is read from native storage on each call; this object caches nothing.
        return _isIsVisible(_sessionId, getMetaclassId(), _hid, _lid);

    }

    private native boolean _isIsVisible(int _SessionId, int _MetaclassId, long _Hid, long _Lid);

    @Override
    public void setVisible(boolean value) {
        _setIsVisible(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setIsVisible(int _SessionId, int _MetaclassId, long _Hid, long _Lid, boolean value);


    /*
     * Target end: LocalSubject (optional, may be set to null)
     * Static link : (source) LocalNote --> LocalSubject (target)
     */

    @Override
    public IModelElement getLocalSubject() {
        return _getLocalSubject(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IModelElement _getLocalSubject(int _SessionId, int _MetaclassId, long _Hid, long _Lid);

    @Override
    public void setLocalSubject(IModelElement value) {
        // A null subject is not rejected: it is sent as target metaclass id 0, hid 0 and lid 0 in
        // place of a real element's identifiers.
        if (value == null)
            _setLocalSubject(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        else
            _setLocalSubject(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setLocalSubject(int _SessionId, int _MetaclassId, long _Hid, long _Lid, int _TargetMetaclassId, long _TargetHid, long _TargetLid);

    /*
     * Target end: LocalModel [1..1]
     * Static link : (source) LocalNote --> LocalModel (target)
     */

    @Override
    public INoteType getLocalModel() {
        return _getLocalModel(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native INoteType _getLocalModel(int _SessionId, int _MetaclassId, long _Hid, long _Lid);

    @Override
    public void setLocalModel(INoteType value) {
        // The LocalModel link is [1..1], so null is refused before the native call; otherwise the
        // note type is identified by its metaclass id, hid and lid.
        if (value == null)
            throw new NullPointerException("setLocalModel: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        else
            _setLocalModel(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setLocalModel(int _SessionId, int _MetaclassId, long _Hid, long _Lid, int _TargetMetaclassId, long _TargetHid, long _TargetLid);
}
