/*
 * Represents a call behavior action whose 'called' link points to exactly one behavior, read and
 * replaced through private native methods. It inherits the isSynchronous flag from ObCallAction
 * and sends 142 as its metaclass id on those native calls too.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.ICallBehaviorAction;
import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("CallBehaviorAction")
public class ObCallBehaviorAction extends ObCallAction implements
        ICallBehaviorAction {
    /**
     * Returned by getMetaclassId(), which the native calls of both this class and ObCallAction
     * use.
     */
    static final int _MetaclassId = 142;

    private static final long serialVersionUID = -736970250084511517L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "CallBehaviorAction";
    }

    ObCallBehaviorAction(int p, long h, long l) {
        super(p, h, l);
    }

    @Override
    public Object accept(IMetamodelVisitor aMetaModelVisitor) {
        return aMetaModelVisitor.visitCallBehaviorAction(this);
    }

    public IBehavior getCalled() {
        return _getCalled(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IBehavior _getCalled(int sessionId, int metaId, long hid, long lid);

    public void setCalled(IBehavior element) {
        if (element == null) {
            // The link must keep one target, so null is refused here instead of being sent; the
            // new behavior goes over as its metaclass id, hid and lid.
            throw new NullPointerException("setCalled: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        _setCalled(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _setCalled(int sessionId, int metaId, long hid, long lid, int metaId0, long hid0, long lid0);

}
