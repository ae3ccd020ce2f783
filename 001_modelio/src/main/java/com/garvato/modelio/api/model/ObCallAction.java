/*
 * Abstract base for call actions that adds the isSynchronous flag, read and written through
 * private native methods keyed by session id, getMetaclassId() and the hid/lid pair.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.ICallAction;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("CallAction")
public abstract class ObCallAction extends ObActivityAction implements
        ICallAction {
    /**
     * getMetaclassId() returns this field, so subclasses that override getMetaclassId() pass their
     * own id to the native flag accessors instead.
     */
    static final int _MetaclassId = 141;

    private static final long serialVersionUID = -5369123291684048193L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "CallAction";
    }

    /**
     * Package-private; the three values identify the element and are handed on to
     * ObActivityAction.
     */
    ObCallAction(int p, long h, long l) {
        super(p, h, l);
    }

    @Override
    public Object accept(IMetamodelVisitor aMetaModelVisitor) {
        return aMetaModelVisitor.visitCallAction(this);
    }

    public boolean isSynchronous() {
        return _isIsSynchronous(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsSynchronous(int sessionId, int metaId, long hid, long lid);

    public void setSynchronous(boolean value) {
        _setIsSynchronous(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setIsSynchronous(int sessionId, int metaId, long hid, long lid, boolean value);

}
