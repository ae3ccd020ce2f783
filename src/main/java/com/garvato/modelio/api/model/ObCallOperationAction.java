package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.ICallOperationAction;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/*
 * {@link ICallOperationAction} implementation class
 */
@UMLMetaclassName("CallOperationAction")
public class ObCallOperationAction extends ObCallAction implements ICallOperationAction {

    /**
     * Hides ObCallAction._MetaclassId (248). The override of getMetaclassId below is still
     * required, since the parent's method reads the parent's field.
     */
    static final int _MetaclassId = 145;
    private static final long serialVersionUID = -2386941321382963109L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "CallOperationAction";
    }

    /**
     * Constructor. Should not be used directly.
     * 
     * @param sessionId session id
     * @param hid MObject repository hid
     * @param lid MObject repository lid
     */
    ObCallOperationAction(int sessionId, long hid, long lid) {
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
        return visitor.visitCallOperationAction(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOperation getCalled() {
        // The native side receives this class's id, 145, through the overridden getMetaclassId.
        return _getCalled(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IOperation _getCalled(int sessionId, int metaclassId, long hid, long lid);

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCalled(IOperation operation) {
        // The called operation has multiplicity [1..1], so null is refused before any native call.
        if (operation == null) {
            throw new NullPointerException(
                    "setCalled: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        // The operation is passed as its metaclass id, hid and lid; its own getMetaclassId gives
        // its runtime type.
        _setCalled(_sessionId, getMetaclassId(), _hid, _lid, operation.getMetaclassId(), operation.getHid(),
                operation.getLid());
    }

    private native void _setCalled(int sessionId, int metaclassId, long hid, long lid, int operationMetaclassId,
            long operationHid, long operationLid);
}
