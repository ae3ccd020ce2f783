package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.common.IOpaqueBehavior;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * The annotation value must stay equal to the string returned by getMetaclassName.
 */
@UMLMetaclassName("OpaqueBehavior")
public class ObOpaqueBehavior extends ObBehavior implements IOpaqueBehavior {
    /**
     * The Metaclass identifier associated to the UML class type OpaqueBehavior.
     */
    static final int _MetaclassId = 178;

    /**
     * For persistence serialization : avoid warning when compiling. Provide a
     * compatibility id.
     */
    private static final long serialVersionUID = 3730866657250504237L;

    /*
     * (non-Javadoc)
     * 
     * @see com.garvato.modelio.api.model.uml.infrastructure.IElement#
     * getMetaclassId()
     */
    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.garvato.modelio.api.model.uml.infrastructure.IElement#getMetaclassName
     * ()
     */
    @Override
    public String getMetaclassName() {
        return "OpaqueBehavior";
    }

    /**
     * Constructs the java model element representing a UML
     * {@link OpaqueBehavior} with its identifiers made of a modeller session
     * id and a dipole id (the high and low ids).
     * 
     * @param sessionId
     *            internal id of the modeller session.
     * @param hid
     *            internal id of the element.
     * @param lid
     *            internal id of the element.
     */
    ObOpaqueBehavior(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accept method of the visitor pattern. Calls the method
     * <code>visitOpaqueBehavior</code> of the visitor.
     * 
     * @param visitor
     *            The visitor object on which the method
     *            <code>visitOpaqueBehavior</code> will be called.
     * @return the visitor operation result
     */
    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitOpaqueBehavior(this);
    }

    /**
     * Gets the body attribute of this OpaqueBehavior instance.
     * @return this OpaqueBehavior's body attribute
     */
    public String getBody() {
        // The body arrives as bytes and is decoded with CharsetUtils.modelCharset, the same
        // charset setBody uses, so stored text round-trips. Invalid byte sequences are replaced
        // during decoding, not rejected.
        byte[] attrib = _getBody(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(attrib, CharsetUtils.modelCharset);
    }
    private native byte[] _getBody(final int sessionId, final int metaclassId, final long _hid, final long _lid);
    
    /**
     * Sets the body attribute on this OpaqueBehavior instance.
     * 
     * @param attrib the new body attribute
     */
    public void setBody(String attrib) {
        // Null is refused before getBytes would fail on it. An empty string is allowed and sent as
        // a zero-length array.
        if (attrib == null){
            throw new NullPointerException ("setBody: The parameter 'value' cannot be null");
        }
        // The native call always receives bytes in the model charset, never a Java string.
        _setBody(_sessionId, getMetaclassId(), _hid, _lid,  attrib.getBytes(CharsetUtils.modelCharset));
    }
    private native void _setBody(final int sessionId, final int metaclassId, final long _hid, final long _lid, byte[] attrib);
}
