/*
 * Represents a BPMN timer event definition with two text attributes, timeCycle and timeD, which
 * cross the native boundary as byte arrays. Getters decode with CharsetUtils.modelCharset and
 * setters encode with the same charset, so text round-trips when that charset can represent it.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnTimerEventDefinition;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Implementation of the metamodel BPMN Timer Event Definition class.
 */
@UMLMetaclassName("BpmnTimerEventDefinition")
public class ObBpmnTimerEventDefinition extends ObBpmnEventDefinition implements IBpmnTimerEventDefinition {

    private static final long serialVersionUID = 1L;

    /**
     * Same number as getMetaclassId() returns; change both together.
     */
    static final int _MetaclassId = 245;

    @Override
    public String getMetaclassName() {
        return "BpmnTimerEventDefinition";
    }

    /**
     * Do not use that attribute. Internal usage.
     */
    @Override
    public int getMetaclassId() {
         return 245;
    }

    /**
     * Constructor.
     */
    ObBpmnTimerEventDefinition(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor aMetaModelVisitor) {
        return aMetaModelVisitor.visitBpmnTimerEventDefinition(this);
     }


    /**
     * Get the 'timeCycle' attribute.
     */
    public String getTimeCycle() {
        byte[] aData = _getTimeCycle(_sessionId, getMetaclassId(), _hid, _lid);
        // Decoding with the model charset matches the encoding in setTimeCycle; using another
        // charset on one side only would garble characters the two encode differently.
        return new String(aData, CharsetUtils.modelCharset);
    }

    private native byte[] _getTimeCycle(int sessionId, int metaclassId, long hid, long lid);


    /**
     * Set the 'timeCycle' attribute.
     */
    public void setTimeCycle(String value) {
        if(value == null) {
            // Null is rejected here with a named message before value.getBytes would fail on it.
            throw new NullPointerException("setTimeCycle: The parameter 'value' cannot be null");
        }
        _setTimeCycle(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setTimeCycle(int sessionId, int metaclassId, long hid, long lid, byte[] value);


    /**
     * Get the 'timeD' attribute.
     */
    public String getTimeD() {
        byte[] aData = _getTimeD(_sessionId, getMetaclassId(), _hid, _lid);
        // An empty byte array decodes to an empty string.
        return new String(aData, CharsetUtils.modelCharset);
    }

    private native byte[] _getTimeD(int sessionId, int metaclassId, long hid, long lid);


    /**
     * Set the 'timeD' attribute.
     */
    public void setTimeD(String value) {
        if(value == null) {
            throw new NullPointerException("setTimeD: The parameter 'value' cannot be null");
        }
        // Encoded with the same charset getTimeD decodes with, keeping the pair symmetric.
        _setTimeD(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setTimeD(int sessionId, int metaclassId, long hid, long lid, byte[] value);

}
