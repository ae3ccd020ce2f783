package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnMessage;
import com.garvato.modelio.api.model.bpmn.IBpmnOperation;
import com.garvato.modelio.api.model.bpmn.IBpmnSendTask;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Implementation is text carried as modelCharset bytes. OperationRef, MessageRef and
 * CalledOperation are optional references, and each one is cleared by passing null.
 */
@UMLMetaclassName("BpmnSendTask")
public class ObBpmnSendTask extends ObBpmnTask implements IBpmnSendTask {

    /**
     * Replaces the id from ObBpmnTask in every call made through getMetaclassId(), inherited calls
     * included.
     */
    static final int _MetaclassId = 5;

    private static final long serialVersionUID = 1L;

    @Override
    public String getMetaclassName() {
        return "BpmnSendTask";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    ObBpmnSendTask(final int jniSessionId,final long jniHid,final long jniLid) {
        super(jniSessionId,jniHid,jniLid);
    }

    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitBpmnSendTask(this);
    }

    /**
     * Returns the value of the Implementation property.
     *
     * @return a non-null string.
     */
    public String getImplementation() {
        final byte[] raw = _getImplementation(_sessionId, getMetaclassId(), _hid, _lid);
        // Uses the same charset as setImplementation so text round-trips. A null array from the
        // native call would throw here.
        return new String(raw, CharsetUtils.modelCharset);
    }
    private native byte[] _getImplementation(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Sets the value of the Implementation property.
     *
     * @param value a non-null string.
     * @throws NullPointerException if the value is null.
     */
    public void setImplementation(final String value) {
        // Checked first, so a null value fails with a named message and never reaches
        // value.getBytes.
        if (value == null)
             throw new NullPointerException("setImplementation: The parameter 'value' cannot be null");
         _setImplementation(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }
    private native void _setImplementation(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final byte[] jniValue);

    /**
     * Returns the value of the OperationRef property.
     *
     * @return potentially null.
     */
    public IBpmnOperation getOperationRef() {
        return _getOperationRef(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IBpmnOperation _getOperationRef(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Sets the given element to the OperationRef property.
     *
     * @param element a settable element or null to reset property.
     */
    public void setOperationRef(final IBpmnOperation element) {
        // Null is not dereferenced. That branch sends zero for the element's metaclass id, hid and
        // lid.
        if (element == null)
             _setOperationRef(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
         else
             _setOperationRef(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _setOperationRef(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final int jniElementMetaclassId,final long jniElementHid,final long jniElementLid);

    /**
     * Returns the value of the MessageRef property.
     *
     * @return potentially null.
     */
    public IBpmnMessage getMessageRef() {
        return _getMessageRef(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IBpmnMessage _getMessageRef(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Sets the given element to the MessageRef property.
     *
     * @param element a settable element or null to reset property.
     */
    public void setMessageRef(final IBpmnMessage element) {
        // Same null handling as setOperationRef.
        if (element == null)
             _setMessageRef(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
         else
             _setMessageRef(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _setMessageRef(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final int jniElementMetaclassId,final long jniElementHid,final long jniElementLid);

    /**
     * Returns the value of the CalledOperation property.
     *
     * @return potentially null.
     */
    public IOperation getCalledOperation() {
        // CalledOperation is typed by the UML IOperation, not by the IBpmnOperation used for
        // OperationRef. They are separate properties.
        return _getCalledOperation(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IOperation _getCalledOperation(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Sets the given element to the CalledOperation property.
     *
     * @param element a settable element or null to reset property.
     */
    public void setCalledOperation(final IOperation element) {
        // Same null handling as setOperationRef.
        if (element == null)
             _setCalledOperation(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
         else
             _setCalledOperation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _setCalledOperation(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final int jniElementMetaclassId,final long jniElementHid,final long jniElementLid);

}
