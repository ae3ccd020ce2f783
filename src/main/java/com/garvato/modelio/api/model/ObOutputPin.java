package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivityAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IOutputPin;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * The annotation value must stay equal to the string returned by getMetaclassName.
 */
@UMLMetaclassName("OutputPin")
public class ObOutputPin extends ObPin implements IOutputPin {
    /**
     * The Metaclass identifier associated to the UML class type OutputPin.
     */
    static final int _MetaclassId = 179;

    /**
     * For persistence serialization : avoid warning when compiling. Provide a
     * compatibility id.
     */
    private static final long serialVersionUID = 3693058082810952756L;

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
        return "OutputPin";
    }

    /**
     * Constructs the java model element representing a UML
     * {@link OutputPin} with its identifiers made of a modeller session
     * id and a dipole id (the high and low ids).
     * 
     * @param sessionId
     *            internal id of the modeller session.
     * @param hid
     *            internal id of the element.
     * @param lid
     *            internal id of the element.
     */
    ObOutputPin(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accept method of the visitor pattern. Calls the method
     * <code>visitOutputPin</code> of the visitor.
     * 
     * @param visitor
     *            The visitor object on which the method
     *            <code>visitOutputPin</code> will be called.
     * @return the visitor operation result
     */
    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitOutputPin(this);
    }

    /**
     * Gets the outputing association of this OutputPin instance.
     * @return this OutputPin's outputing association
     */
    public IActivityAction getOutputing() {
        // This is a single association, returned straight from native code with no list wrapping.
        return _getOutputing(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IActivityAction _getOutputing(final int sessionId, final int metaclassId, final long _hid, final long _lid);
    
    /**
     * Sets the outputing association on this OutputPin instance.
     * 
     * @param elmt the new outputing association
     */
    public void setOutputing(IActivityAction elmt) {
        // Unlike the relation add and remove methods, null is not rejected here. It is sent as
        // metaclass id 0 with both ids 0 in place of a related element.
        if (elmt == null){
            _setOutputing(_sessionId, getMetaclassId(), _hid, _lid,  0, 0, 0);
        } else {
            // The related element is passed as its own metaclass id and id pair, in the same order
            // used for this element.
            _setOutputing(_sessionId, getMetaclassId(), _hid, _lid,  elmt.getMetaclassId(), elmt.getHid(), elmt.getLid());
        }
    }
    private native void _setOutputing(final int sessionId, final int metaclassId, final long _hid, final long _lid, final int otherMetaclassId, final long otherHId, final long otherLId);
}
