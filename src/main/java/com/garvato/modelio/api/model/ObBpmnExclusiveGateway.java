/*
 * Wraps a model-side exclusive BPMN gateway and adds one single-valued link, DefaultFlow, to a
 * sequence flow. The getter returns the native result unchanged. The setter forwards this object's
 * session id, _hid/_lid and getMetaclassId(), together with either the flow's metaclass id, _hid
 * and _lid or, for null, three zeros.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnExclusiveGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlow;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * {@link IBpmnExclusiveGateway} data class implementation.
 */
@UMLMetaclassName("BpmnExclusiveGateway")
public class ObBpmnExclusiveGateway extends ObBpmnGateway implements
        IBpmnExclusiveGateway {
    
    private static final long serialVersionUID = 1L;
    
    @Override
    public String getMetaclassName() {
        return "BpmnExclusiveGateway";
    }

    static final int _MetaclassId = 123;

    @Override
    public int getMetaclassId() {
        return ObBpmnExclusiveGateway._MetaclassId;
    }

    ObBpmnExclusiveGateway(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accept method for the visitor pattern.
     * 
     * @param visitor the visitor
     * @return any type of object depending on the visitor return type.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitBpmnExclusiveGateway(this);
    }

    public IBpmnSequenceFlow getDefaultFlow() {
        return _getDefaultFlow(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IBpmnSequenceFlow _getDefaultFlow(int sessionId, int sourceMc, long sourceHid, long sourceLid);

    public void setDefaultFlow(IBpmnSequenceFlow _nDefaultFlow) {
        // Null is accepted here, unlike the add/remove methods in these classes, which throw; it
        // is sent as metaclass id 0 with zero _hid and _lid.
        if (_nDefaultFlow == null) {
            _setDefaultFlow(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setDefaultFlow(_sessionId, getMetaclassId(), _hid, _lid, _nDefaultFlow.getMetaclassId(), _nDefaultFlow.getHid(), _nDefaultFlow.getLid());
        }
    }

    private native void _setDefaultFlow(int sessionId, int sourceMc, long sourceHid, long sourceLid, int _nDefaultFlowMc, long _nDefaultFlowHid, long _nDefaultFlowLid);
}
