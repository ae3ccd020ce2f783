/*
 * A Java handle for a natively stored configuration parameter with three attributes and two
 * single-valued relations. Each method forwards the element's session id, metaclass id and hid/lid
 * pair to a private native method. Text attributes are encoded and decoded with
 * CharsetUtils.modelCharset. The associated type is stored as an enum ordinal. The Owner and Type
 * relations take the target's metaclass id, hid and lid, with an all-zero triple for null.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.extension.IConfigParam;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.extension.ObConfigParamTypeEnum;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * The _sessionId, _hid and _lid fields read below come from the superclass chain. Instances are
 * built only through the package-private constructor.
 */
@UMLMetaclassName("ConfigParam")
public class ObConfigParam extends ObModelElement implements IConfigParam 
{   
    /**
  * @uml.property name="_MetaclassId"
   */
    static final int _MetaclassId = 40;

    private static final long serialVersionUID = -1895525862646976998L;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMetaclassId() {
        // The accessors call getMetaclassId() rather than using the constant, so a subclass's
        // override would change the id sent to native code.
        return _MetaclassId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetaclassName() {
        return "ConfigParam";
    }

    /**
     * Package-private constructor. Do not ever use this. It is used internally to generate model element
     *   from UUID.
     * @param sessionId
     * @param hid
     * @param lid
     */
    ObConfigParam(int sessionId, long hid, long lid)
    {
        super(sessionId, hid, lid);
    }
  
    /**
     * {@inheritDoc}
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // The visitor's visitConfigParam overload is dispatched, and its result is returned
        // unchanged.
        return v.visitConfigParam(this);
    }


    /**
     * java access to CATALOGx ConfigParam.SetName (getter).
     */
    @Override
    public String getSetName() {
        // The native side returns raw bytes, which are decoded with the same modelCharset that
        // setSetName uses to encode them.
        byte[] retVal = _getSetName(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
        return new String(retVal, CharsetUtils.modelCharset);
    }

    private native byte[] _getSetName(
        int                     sessionId,
        int                     elementClassId,
        long                    elementHid,
        long                    elementLid);

    /**
     * java access to CATALOGx ConfigParam.SetName (setter).
     */
    @Override
    public void setSetName(String setName) {
        // Null is rejected before encoding, and an empty string is sent as a zero-length array.
        if (setName == null)
            throw new NullPointerException("setSetName: The parameter 'value' cannot be null");
        _setSetName(this._sessionId, this.getMetaclassId(), this._hid, this._lid, setName.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setSetName(
        int     		    sessionId,
        int                 elementClassId,
        long                elementHid,
        long                elementLid,
        byte[] 			    setName);

    /**
     * java access to CATALOGx ConfigParam.associatedType (getter).
     */
    @Override
    public ObConfigParamTypeEnum getassociatedType() {
        // The native int is used as an index into ObConfigParamTypeEnum.values(). For example, 0
        // yields the first declared constant and 2 yields the third. Any value outside 0 to
        // values().length - 1 throws ArrayIndexOutOfBoundsException.
        return ObConfigParamTypeEnum.values()[_getassociatedType (this._sessionId, this.getMetaclassId(), this._hid, this._lid)];
    }

    private native int _getassociatedType(
        int                     sessionId,
        int                     elementClassId,
        long                    elementHid,
        long                    elementLid);

    /**
     * java access to CATALOGx ConfigParam.associatedType (setter).
     */
    @Override
    public void setassociatedType(ObConfigParamTypeEnum associatedType) {
        if (associatedType == null)
            throw new NullPointerException("setassociatedType: The parameter 'value' cannot be null");
        // The ordinal is what gets stored, so the declaration order of ObConfigParamTypeEnum is
        // the storage encoding. Reordering or inserting constants would change the meaning of
        // values already stored.
        _setassociatedType(this._sessionId, this.getMetaclassId(), this._hid, this._lid, associatedType.ordinal());
    }

    private native void _setassociatedType(
        int     		    sessionId,
        int                 elementClassId,
        long                elementHid,
        long                elementLid,
        int 			    associatedType);

    /**
     * java access to CATALOGx ConfigParam.Value (getter).
     */
    @Override
    public String getValue() {
        byte[] retVal = _getValue(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
        // This decodes with modelCharset, symmetric with the encoding in setValue.
        return new String(retVal, CharsetUtils.modelCharset);
    }

    private native byte[] _getValue(
        int                     sessionId,
        int                     elementClassId,
        long                    elementHid,
        long                    elementLid);

    /**
     * java access to CATALOGx ConfigParam.Value (setter).
     */
    @Override
    public void setValue(String value) {
        if (value == null)
            throw new NullPointerException("setValue: The parameter 'value' cannot be null");
        // Null is refused. Any other string, including an empty one, is encoded with modelCharset
        // and sent as bytes.
        _setValue(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setValue(
        int     		    sessionId,
        int                 elementClassId,
        long                elementHid,
        long                elementLid,
        byte[] 			    value);

    /**
     * java access to CATALOGx relation ConfigParam.Owner (getter).
     */
    @Override
    public IModule getOwner() {
        // The native method builds the module object, and it is returned without conversion.
        return _getOwner(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native IModule _getOwner(
        int	   				    sessionId,
        int						elementClassId,
        long					elementHid,
        long					elementLid);

    /**
     * java access to CATALOGx relation ConfigParam.Owner (setter).
     */
    @Override
    public void setOwner(IModule element) {
        // Null is sent as class id 0, hid 0 and lid 0. A non-null module supplies its own
        // getMetaclassId(), getHid() and getLid().
        if (element==null)
            _setOwner(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0, 0);
        else
            _setOwner(this._sessionId, this.getMetaclassId(),this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _setOwner(
        int						sessionId,
        int						elementClassId,
        long					elementHid,
        long					elementLid,
        int						elementToAddClassId,
        long					elementToAddHid,
        long					elementToAddLid);

    /**
     * java access to CATALOGx relation ConfigParam.Type (getter).
     */
    @Override
    public IGeneralClass getType() {
        // The type relation is read natively and returned as the object the native method
        // produces.
        return _getType(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native IGeneralClass _getType(
        int	   				    sessionId,
        int						elementClassId,
        long					elementHid,
        long					elementLid);

    /**
     * java access to CATALOGx relation ConfigParam.Type (setter).
     */
    @Override
    public void setType(IGeneralClass element) {
        // This uses the same encoding as setOwner: null becomes (0, 0, 0); otherwise the target's
        // identity triple is sent.
        if (element==null)
            _setType(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0, 0);
        else
            _setType(this._sessionId, this.getMetaclassId(),this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _setType(
        int						sessionId,
        int						elementClassId,
        long					elementHid,
        long					elementLid,
        int						elementToAddClassId,
        long					elementToAddHid,
        long					elementToAddLid);

}
