/*
 * Represents a call operation action whose 'called' link points to exactly one operation, read and
 * replaced through private native methods; the isSynchronous flag comes from ObCallAction.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.ICallOperationAction;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("CallOperationAction")
public class ObCallOperationAction extends ObCallAction implements
        ICallOperationAction {
    /**
     * Returned by getMetaclassId(), so ObCallAction's inherited flag accessors send 143 for
     * instances of this class.
     */
    static final int _MetaclassId = 143;

    private static final long serialVersionUID = -2386941321382963109L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "CallOperationAction";
    }

    ObCallOperationAction(int p, long h, long l) {
        super(p, h, l);
    }

    @Override
    public Object accept(IMetamodelVisitor aMetaModelVisitor) {
        return aMetaModelVisitor.visitCallOperationAction(this);
    }

    public IOperation getCalled() {
        return _getCalled(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IOperation _getCalled(int sessionId, int metaId, long hid, long lid);

    public void setCalled(IOperation element) {
        if (element == null) {
            throw new NullPointerException("setCalled: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        // A null operation is refused instead of being sent, keeping the [1..1] link filled;
        // otherwise the operation is identified by its metaclass id, hid and lid.
        _setCalled(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _setCalled(int sessionId, int metaId, long hid, long lid, int metaId0, long hid0, long lid0);

}
