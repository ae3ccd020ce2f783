package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.ICallAction;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/*
 * {@link ICallAction} implementation class
 */
@UMLMetaclassName("CallAction")
public abstract class ObCallAction extends ObActivityAction implements ICallAction {

    /**
     * Concrete subclasses declare their own _MetaclassId and also override getMetaclassId, because
     * a static field is not overridden.
     */
    static final int _MetaclassId = 248;
    private static final long serialVersionUID = -5369123291684048193L;

    @Override
    public int getMetaclassId() {
        // Inside this class, _MetaclassId always resolves to 248. Subclasses get their own id only
        // through their override of this method.
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "CallAction";
    }

    /**
     * Constructor. Should not be used directly.
     * 
     * @param sessionId session id
     * @param hid MObject repository hid
     * @param lid MObject repository lid
     */
    ObCallAction(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Call the proper visit method for this metaclass on the visitor.
     * 
     * @param visitor the visitor to accept
     * @return the result of the visit
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitCallAction(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSynchronous() {
        // getMetaclassId is virtual, so for a call behavior action this sends 251, not 248.
        return _isIsSynchronous(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsSynchronous(int sessionId, int metaclassId, long hid, long lid);

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSynchronous(boolean value) {
        // No null check is needed because the value is a primitive boolean.
        _setIsSynchronous(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setIsSynchronous(int sessionId, int metaclassId, long hid, long lid, boolean value);
}
