package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.ISendSignalAction;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Proxy to the SendSignalAction element of a project. The sent signal is accessed with getSent and
 * setSent, and every access is delegated to native methods.
 */
@UMLMetaclassName("SendSignalAction")
public class ObSendSignalAction extends ObActivityAction implements ISendSignalAction {
    /**
     * Must stay equal to the literal returned by getMetaclassId, which the native calls receive.
     */
    static final int _MetaclassId = 163;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMetaclassId() {
        return 163;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetaclassName() {
        return "SendSignalAction";
    }

    /**
     * Serialization Id.
     */
    private static final long serialVersionUID = -4540240467390902620L;

    /**
     * Constructor of the ObSendSignalAction class.
     * 
     * @param sessionId
     * a session identifier
     * @param hid
     * a valid model element Id
     * @param lid
     * a valid model element Id.
     */
    ObSendSignalAction(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // Double dispatch to the SendSignalAction-specific visitor method.
        return v.visitSendSignalAction(this);
    }

    /**
     * Reference to the kind of signal sent by an action
     * 
     * @return a ISignal
     */
    public ISignal getSent() {
        return _getSent(_sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native ISignal _getSent(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * Reference to the kind of signal sent by an action
     * 
     * @param element
     * an ISignal, or null to clear the association
     */
    public void setSent(ISignal element) {
        // Null clears the sent signal by sending zero ids instead of dereferencing the argument.
        if (element == null) {
            _setSent(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setSent(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }

    private native void _setSent(final int sessionId, final int metaclassId, final long hid, final long lid, final int mc_element, final long hid_element, final long lid_element);
}
