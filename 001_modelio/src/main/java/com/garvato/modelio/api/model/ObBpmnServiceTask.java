/*
 * Java proxy for a BPMN service task whose data lives on the native side. It adds to ObBpmnTask an
 * Implementation string, an OperationRef link to an IBpmnOperation and a CalledOperation link to a
 * UML IOperation. Each method passes the session id, metaclass id 220 and this object's _hid/_lid
 * to its own private native method. Strings cross the boundary as bytes in
 * CharsetUtils.modelCharset, and links cross as metaclass id, hid and lid. Null is accepted for
 * both links but not for the string.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnOperation;
import com.garvato.modelio.api.model.bpmn.IBpmnServiceTask;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Implementation of BpmnServiceTask
 */
@UMLMetaclassName("BpmnServiceTask")
public class ObBpmnServiceTask extends ObBpmnTask implements IBpmnServiceTask {

    private static final long serialVersionUID = 1L;
    /**
     * Metaclass number 220, sent as the origin metaclass by every native call in this class.
     */
    static final int _MetaclassId = 220;

    @Override
    public String getMetaclassName() {
        return "BpmnServiceTask";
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
    ObBpmnServiceTask(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /** {@inheritDoc} */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // Dispatches to the visitor method specific to service tasks and returns its result
        // unchanged.
        return v.visitBpmnServiceTask(this);
    }

    // ServiceTask
    @Override
    public String getImplementation() {
        byte[] ret = _getImplementation(_sessionId, getMetaclassId(), _hid, _lid);
        // Decoded with the same charset that setImplementation uses to encode.
        return new String(ret, CharsetUtils.modelCharset);
    }

    private native byte[] _getImplementation(int session, int metamodelId, long origHid, long origLid);

    @Override
    public void setImplementation(String value) {
        // Null is rejected. An empty string is allowed and is sent as a zero-length byte array.
        if (value == null)
            throw new NullPointerException("setImplementation: The parameter 'value' cannot be null");
        _setImplementation(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setImplementation(int session, int metamodelId, long origHid, long origLid, byte[] value );

    @Override
    public IBpmnOperation getOperationRef() {
        return _getOperationRef(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IBpmnOperation _getOperationRef(int session, int origMid, long origHid, long origLid);

    @Override
    public void setOperationRef(IBpmnOperation value) {
        // Null is not rejected here. Instead of an element's triple, the link is sent as metaclass
        // id 0 with hid 0 and lid 0.
        if (value == null)
            _setOperationRef(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        else
            _setOperationRef(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setOperationRef(int session, int metamodelId, long origHid, long origLid, int eltMid, long eltHid, long eltLid );

    // Implementation
    @Override
    public IOperation getCalledOperation() {
        // Returns whatever the native side yields for the CalledOperation link. No Java-side state
        // is consulted.
        return _getCalledOperation(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IOperation _getCalledOperation(int session, int origMid, long origHid, long origLid);

    @Override
    public void setCalledOperation(IOperation value) {
        // Same null handling as setOperationRef: all three element values are sent as 0.
        if (value == null)
            _setCalledOperation(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        else
            _setCalledOperation(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setCalledOperation(int session, int metamodelId, long origHid, long origLid, int eltMid, long eltHid, long eltLid );

}
