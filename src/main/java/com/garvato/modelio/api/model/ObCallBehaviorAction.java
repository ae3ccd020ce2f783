package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.ICallBehaviorAction;
import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/*
 * {@link ICallBehaviorAction} implementation class
 */
@UMLMetaclassName("CallBehaviorAction")
public class ObCallBehaviorAction extends ObCallAction implements ICallBehaviorAction {

    /**
     * Hides ObCallAction._MetaclassId (248). The override of getMetaclassId below is still
     * required, since the parent's method reads the parent's field.
     */
    static final int _MetaclassId = 251;
    private static final long serialVersionUID = -736970250084511517L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "CallBehaviorAction";
    }

    /**
     * Constructor. Should not be used directly.
     * 
     * @param sessionId session id
     * @param hid MObject repository hid
     * @param lid MObject repository lid
     */
    ObCallBehaviorAction(int sessionId, long hid, long lid) {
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
        return visitor.visitCallBehaviorAction(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IBehavior getCalled() {
        // The native side receives this class's id, 251, through the overridden getMetaclassId.
        return _getCalled(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IBehavior _getCalled(int sessionId, int metaclassId, long hid, long lid);

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCalled(IBehavior behavior) {
        // The called behavior has multiplicity [1..1], so null is refused here, whereas
        // setDataInput on throw events accepts it.
        if (behavior == null) {
            throw new NullPointerException(
                    "setCalled: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        // The behavior is passed as its metaclass id, hid and lid; its own getMetaclassId gives
        // its runtime type.
        _setCalled(_sessionId, getMetaclassId(), _hid, _lid, behavior.getMetaclassId(), behavior.getHid(),
                behavior.getLid());
    }

    private native void _setCalled(int sessionId, int metaclassId, long hid, long lid, int behaviorMetaclassId,
            long behaviorHid, long behaviorLid);
}
