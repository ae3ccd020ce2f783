/*
 * Wraps an inclusive gateway element from a model session and exposes its DefaultFlow role. Both
 * accessors pass the session id, the metaclass id and the hid/lid pair held by the parent classes
 * to native methods, which do the actual read or write.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnInclusiveGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlow;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 *
 * Metaclass : BpmnInclusiveGateway Extends : BpmnGateway
 *
 */
@UMLMetaclassName("BpmnInclusiveGateway")
public class ObBpmnInclusiveGateway extends ObBpmnGateway implements
        IBpmnInclusiveGateway {

    private static final long serialVersionUID = 1L;

    /**
     * This value is what getMetaclassId returns, so it reaches both native calls as
     * hostedMetaclassId.
     */
    static final int _MetaclassId = 250;

    @Override
    public String getMetaclassName() {
        return "BpmnInclusiveGateway";
    }

    @Override
    @SuppressWarnings("javadoc")
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * Construction from HID and LID, don't use it.
     */
    ObBpmnInclusiveGateway(int s, long h, long l) {
        super(s, h, l);
    }

    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitBpmnInclusiveGateway(this);
    }

    /**
     * Returns the value of the 'DefaultFlow' role.
     *
     */
    public IBpmnSequenceFlow getDefaultFlow() {
        return _getDefaultFlow(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IBpmnSequenceFlow _getDefaultFlow(int sessionId, int hostedMetaclassId,
            long hostedHid, long hostedLid);

    /**
     * Sets the value of the 'DefaultFlow' role. Can be null.
     *
     */
    public void setDefaultFlow(IBpmnSequenceFlow value) {
        // A null value is not rejected: it is sent as metaclass id 0 with hid and lid 0. Any other
        // flow is sent as its own metaclass id, hid and lid.
        if (value == null)
            _setDefaultFlow(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
        else
            _setDefaultFlow(_sessionId, getMetaclassId(), _hid, _lid,
                    value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setDefaultFlow(int sessionId, int hostedMetaclassId,
            long hostedHid, long hostedLid, int mId, long hid, long lid);

}
