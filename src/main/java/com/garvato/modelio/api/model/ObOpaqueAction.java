package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IOpaqueAction;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * The annotation value must stay equal to the string returned by getMetaclassName.
 */
@UMLMetaclassName("OpaqueAction")
public class ObOpaqueAction extends ObActivityAction implements IOpaqueAction {
    /**
     * The Metaclass identifier associated to the UML class type OpaqueAction.
     */
    static final int _MetaclassId = 176;

    /**
     * For persistence serialization : avoid warning when compiling. Provide a
     * compatibility id.
     */
    private static final long serialVersionUID = 2296345311190804105L;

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
        return "OpaqueAction";
    }

    /**
     * Constructs the java model element representing a UML
     * {@link OpaqueAction} with its identifiers made of a modeller session
     * id and a dipole id (the high and low ids).
     * 
     * @param sessionId
     *            internal id of the modeller session.
     * @param hid
     *            internal id of the element.
     * @param lid
     *            internal id of the element.
     */
    ObOpaqueAction(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accept method of the visitor pattern. Calls the method
     * <code>visitOpaqueAction</code> of the visitor.
     * 
     * @param visitor
     *            The visitor object on which the method
     *            <code>visitOpaqueAction</code> will be called.
     * @return the visitor operation result
     */
    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitOpaqueAction(this);
    }

    /**
     * Gets the body attribute of this OpaqueAction instance.
     * @return this OpaqueAction's body attribute
     */
    public String getBody() {
        // The body crosses the native boundary as bytes. It is decoded with the same
        // CharsetUtils.modelCharset that setBody encodes with, so text round-trips. Bytes that are
        // invalid in that charset are replaced during decoding, not rejected.
        byte[] attrib = _getBody(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(attrib, CharsetUtils.modelCharset);
    }
    private native byte[] _getBody(final int sessionId, final int metaclassId, final long _hid, final long _lid);
    
    /**
     * Sets the body attribute on this OpaqueAction instance.
     * 
     * @param attrib the new body attribute
     */
    public void setBody(String attrib) {
        // Null is rejected, but an empty string is accepted and sent as a zero-length array.
        if (attrib == null){
            throw new NullPointerException ("setBody: The parameter 'value' cannot be null");
        }
        // Encoding happens on the Java side, so the native call only ever receives bytes in the
        // model charset.
        _setBody(_sessionId, getMetaclassId(), _hid, _lid,  attrib.getBytes(CharsetUtils.modelCharset));
    }
    private native void _setBody(final int sessionId, final int metaclassId, final long _hid, final long _lid, byte[] attrib);
}
