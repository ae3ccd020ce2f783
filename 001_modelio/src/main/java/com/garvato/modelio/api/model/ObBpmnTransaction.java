/*
 * Represents a BPMN transaction, a kind of ObBpmnSubProcess, with a text attribute 'protocol' and
 * an enumerated attribute 'method'. Text crosses the native boundary as bytes in
 * CharsetUtils.modelCharset. The enum crosses as its ordinal, so the order of
 * ObTransactionMethodEnum's constants must match the numbering the native side uses.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnTransaction;
import com.garvato.modelio.api.model.bpmn.ObTransactionMethodEnum;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Implementation of the metamodel BPMN Transaction class.
 */
@UMLMetaclassName("BpmnTransaction")
public class ObBpmnTransaction extends ObBpmnSubProcess implements IBpmnTransaction {

    private static final long serialVersionUID = 1L;

    /**
     * Same number as getMetaclassId() returns; change both together.
     */
    static final int _MetaclassId = 224;

    @Override
    public String getMetaclassName() {
        return "BpmnTransaction";
    }

    /**
     * Do not use that attribute. Internal usage.
     */
    @Override
    public int getMetaclassId() {
         return 224;
    }

    /**
     * Constructor.
     */
    ObBpmnTransaction(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor aMetaModelVisitor) {
        return aMetaModelVisitor.visitBpmnTransaction(this);
     }


    /**
     * Get the 'protocol' attribute.
     */
    public String getProtocol() {
        byte[] aData = _getProtocol(_sessionId, getMetaclassId(), _hid, _lid);
        // Decoded with the same charset that setProtocol encodes with.
        return new String(aData, CharsetUtils.modelCharset);
    }

    private native byte[] _getProtocol(int sessionId, int metaclassId, long hid, long lid);


    /**
     * Set the 'protocol' attribute.
     */
    public void setProtocol(String value) {
        if(value == null) {
            throw new NullPointerException("setProtocol: The parameter 'value' cannot be null");
        }
        // Null is refused above before encoding; the text goes over as model-charset bytes.
        _setProtocol(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setProtocol(int sessionId, int metaclassId, long hid, long lid, byte[] value);


    /**
     * Get the 'method' attribute.
     */
    public com.garvato.modelio.api.model.bpmn.ObTransactionMethodEnum getMethod() {
        // The native int is used as an index into values(): for example, 0 gives the first
        // declared constant, and a number outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        return com.garvato.modelio.api.model.bpmn.ObTransactionMethodEnum.values()[_getMethod(_sessionId, getMetaclassId(), _hid, _lid)];
    }

    private native int _getMethod(int sessionId, int metaclassId, long hid, long lid);


    /**
     * Set the 'method' attribute.
     */
    public void setMethod(com.garvato.modelio.api.model.bpmn.ObTransactionMethodEnum value) {
        if(value == null) {
            throw new NullPointerException("setMethod: The parameter 'value' cannot be null");
        }
        // Stored as the ordinal, the inverse of getMethod's values() lookup; reordering or
        // inserting constants changes what already stored numbers mean.
        _setMethod(_sessionId, getMetaclassId(), _hid, _lid, value.ordinal());
    }

    private native void _setMethod(int sessionId, int metaclassId, long hid, long lid, int value);

}
