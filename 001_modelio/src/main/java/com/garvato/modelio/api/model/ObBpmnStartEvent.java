/*
 * Java proxy for a BPMN start event that adds one native-backed flag, Interrupting, to
 * ObBpmnCatchEvent. The getter and setter pass the session id, metaclass id 242 and _hid/_lid to
 * native methods.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnStartEvent;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Implementation of BpmnStartEvent
 */
@UMLMetaclassName("BpmnStartEvent")
public class ObBpmnStartEvent extends ObBpmnCatchEvent implements IBpmnStartEvent {

    private static final long serialVersionUID = 1L;
    static final int _MetaclassId = 242;

    @Override
    public String getMetaclassName() {
        return "BpmnStartEvent";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * An internal constructor. Should not be used.
     * @param sessionId internal
     * @param hid internal
     * @param lid internal
     */
    ObBpmnStartEvent(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /** {@inheritDoc} */
    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitBpmnStartEvent(this);
    }

    // StartEvent
    @Override
    public boolean isInterrupting() {
        // The Java pair is isInterrupting/setInterrupting, while the native pair is
        // _isIsInterrupting/_setIsInterrupting. Both read and write the same flag through this
        // object's identity.
        return _isIsInterrupting(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsInterrupting(int session, int metamodelId, long origHid, long origLid);

    @Override
    public void setInterrupting(boolean value) {
        // The value is forwarded as given. The primitive parameter cannot be null, so no check is
        // made.
        _setIsInterrupting(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setIsInterrupting(int session, int metamodelId, long origHid, long origLid, boolean value );

}
