package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.ISendSignalAction;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * The annotation and getMetaclassName carry the same name, so a rename has to change both.
 */
@UMLMetaclassName("SendSignalAction")
public class ObSendSignalAction extends ObActivityAction implements ISendSignalAction {

    /**
     * Returned by getMetaclassId and sent with every native call. It hides any field of the same
     * name in ObActivityAction.
     */
    static final int _MetaclassId = 139;

    @Override
    public int getMetaclassId()
    {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName()
    {
        return "SendSignalAction";
    }

    /** Internal constructor */
    ObSendSignalAction(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accepts a metamodel visitor, using the standard double-dispatch mechanism.
     * Invokes the {@code visitSendSignalAction(this)} upcall.
     * @param visitor a metamodel visitor (not null)
     * @return the value computed by the metamodel visitor.
     */
    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitSendSignalAction(this);
    }

    /**
     * Gets the 'sent' associated {@code ISignal}.
     * @return the associated {@code ISignal}.
     */
    @Override
    public ISignal getSent() {
        return _getSent(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native ISignal _getSent(int anSID, int elementMetaclassId, long elementHID, long elementLID);

    /**
     * Affects the 'sent' associated {@code ISignal}.
     * @param element the associated {@code ISignal} to set (may be null)
     */
    @Override
    public void setSent(final ISignal element) {
        // A null signal is sent as a zero metaclass id and zero identifiers instead of being
        // rejected, so the sent signal may be left unset.
        if (element != null) {
            _setSent(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        } else {
            _setSent(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        }
    }

    private native void _setSent(int anSID, int elementMetaclassId, long elementHID, long elementLID, int nmcId, long hid, long lid);

    private static final long serialVersionUID = -4540240467390902620L;

}
