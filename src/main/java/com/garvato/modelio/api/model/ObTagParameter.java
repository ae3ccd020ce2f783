package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.ILocalTaggedValue;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the TagParameter UML Metaclass.
 */
@UMLMetaclassName("TagParameter")
public class ObTagParameter extends ObElement implements ITagParameter {

    /**
     * Class tag sent as classTag on every native call in this class and returned by
     * getMetaclassId.
     */
    static final int _MetaclassId = 33;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "TagParameter";
    }

     /**
      * Changing this breaks Java deserialization of instances serialized with the current value.
      */
     private static final long serialVersionUID = 3673113180019523112L;

    /**
     * Modelio interface constructor. DO NOT USE.<br/>
     * @param sessionId Session id.
     * @param hid HID root.
     * @param lid HID leaf.
     */
    ObTagParameter(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Implementation of the Visitable pattern. DO NOT USE.<br/>
     * This method is used to match the generic
     * {@link Object accept(IMetamodelVisitor v) API}.
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // Double dispatch to the TagParameter branch of the visitor, whose result is passed
        // through.
        return v.visitTagParameter(this);
    }

     /**
     * Returns the value of the 'Value' attribute.
     * @return the value of the Value attribute.
     */
    @Override
    public String getValue() {
        // Text crosses the native boundary as bytes in CharsetUtils.modelCharset. A null array
        // from the native side would make the String constructor throw.
        byte[] bytes = _getValue(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(bytes, CharsetUtils.modelCharset);
    }

    private native byte[] _getValue(int sessionId, int classTag, long hid, long lid);

    /**
     * Sets the value of the 'Value' attribute.
     * @param value New value of the Value attribute.
     */
    @Override
    public void setValue(String value) {
        // Null is rejected before encoding. Unlike the reference setters below, this attribute
        // cannot be cleared with null.
        if (value == null)
			throw new NullPointerException("setValue: The parameter 'value' cannot be null");
        // The text must be encoded with the same charset that getValue decodes with, or non-ASCII
        // text will not round-trip.
        _setValue(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setValue(int sessionId, int classTag, long hid, long lid, byte[] value);

    /**
     * Returns the value of the 'Annoted' reference.
     * @return the value of the Annoted reference.
     */
    public ITaggedValue getAnnoted() {
        return _getAnnoted(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native ITaggedValue _getAnnoted(int sessionId, int classTag, long hid, long lid);

    /**
     * Sets the value of the 'Annoted' reference.
     * @param value New value of the Annoted reference.
     */
    public void setAnnoted(ITaggedValue value) {
        // Null is accepted and sent as class tag 0 with zero ids. Otherwise the target is tagged
        // with its own getMetaclassId, not this class's.
        if (value == null)
            _setAnnoted(_sessionId, getMetaclassId(), _hid, _lid, 0, 0l, 0l);
        else
            _setAnnoted(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setAnnoted(int sessionId, int classTag, long hid, long lid
                                                                  , int valueClassTag
                                                                  , long valueHid
                                                                  , long valueLid
                                                                  );

    /**
     * Returns the value of the 'Qualified' reference.
     * @return the value of the Qualified reference.
     */
    public ITaggedValue getQualified() {
        return _getQualified(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native ITaggedValue _getQualified(int sessionId, int classTag, long hid, long lid);

    /**
     * Sets the value of the 'Qualified' reference.
     * @param value New value of the Qualified reference.
     */
    public void setQualified(ITaggedValue value) {
        // Uses the same null encoding as setAnnoted.
        if (value == null)
            _setQualified(_sessionId, getMetaclassId(), _hid, _lid, 0, 0l, 0l);
        else
            _setQualified(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setQualified(int sessionId, int classTag, long hid, long lid
                                                                   , int valueClassTag
                                                                   , long valueHid
                                                                   , long valueLid
                                                                   );

    /**
     * Returns the value of the 'Local Annoted' reference.
     * @return the value of the Local Annoted reference.
     */
    public ILocalTaggedValue getLocalAnnoted() {
        return _getLocalAnnoted(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native ILocalTaggedValue _getLocalAnnoted(int sessionId, int classTag, long hid, long lid);

    /**
     * Sets the value of the 'Local Annoted' reference.
     * @param value New value of the Local Annoted reference.
     */
    public void setLocalAnnoted(ILocalTaggedValue value) {
        // This reference is typed to ILocalTaggedValue and is separate from Annoted, though null
        // is encoded the same way.
        if (value == null)
            _setLocalAnnoted(_sessionId, getMetaclassId(), _hid, _lid, 0, 0l, 0l);
        else
            _setLocalAnnoted(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setLocalAnnoted(int sessionId, int classTag, long hid, long lid
                                                                       , int valueClassTag
                                                                       , long valueHid
                                                                       , long valueLid
                                                                       );

    /**
     * Returns the value of the 'Local Qualified' reference.
     * @return the value of the Local Qualified reference.
     */
    public ILocalTaggedValue getLocalQualified() {
        return _getLocalQualified(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native ILocalTaggedValue _getLocalQualified(int sessionId, int classTag, long hid, long lid);

    /**
     * Sets the value of the 'Local Qualified' reference.
     * @param value New value of the Local Qualified reference.
     */
    public void setLocalQualified(ILocalTaggedValue value) {
        // Uses the same null encoding as setLocalAnnoted.
        if (value == null)
            _setLocalQualified(_sessionId, getMetaclassId(), _hid, _lid, 0, 0l, 0l);
        else
            _setLocalQualified(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setLocalQualified(int sessionId, int classTag, long hid, long lid
                                                                        , int valueClassTag
                                                                        , long valueHid
                                                                        , long valueLid
                                                                        );

}
